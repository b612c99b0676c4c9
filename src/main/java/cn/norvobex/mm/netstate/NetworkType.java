/*
 * Enumerates connection kinds, with noneNet for absent or unrecognised networks.
 */
package cn.norvobex.mm.netstate;

public enum NetworkType {
    WIFI, CMNET, CMWAP,
	noneNet,
	GWAP_3,
	GNET_3,
	UNIWAP,
	UNINET,
	CTWAP,
	CTNET
}
