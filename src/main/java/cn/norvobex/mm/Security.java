package cn.norvobex.mm;

/**
 * 密码加密存储: AccountManager 用它把密码和密钥以文本形式存进 SharedPreferences。
 * 每个字节占一个 int; encode 与 decode 用同一密钥互逆。
 */
public class Security {

	public int[] toIntArray(byte[] data) {
		int[] out = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = data[i];
		}
		return out;
	}

	public byte[] toByteArray(int[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) data[i];
		}
		return out;
	}

	public int[] encode(int[] data, int[] key) {
		int[] out = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = data[i] ^ (key[i % key.length] * 0x9E3779B9 + i);
		}
		return out;
	}

	public int[] decode(int[] data, int[] key) {
		return encode(data, key);
	}

	public String toText(int[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			sb.append(i == 0 ? "" : ",").append(Integer.toHexString(data[i]));
		}
		return sb.toString();
	}

	/** toText 的逆; 文本不合规则时返回 null。 */
	public int[] parseIntArray(String text) {
		try {
			String[] parts = text.split(",");
			int[] out = new int[parts.length];
			for (int i = 0; i < parts.length; i++) {
				out[i] = Integer.parseUnsignedInt(parts[i], 16);
			}
			return out;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
