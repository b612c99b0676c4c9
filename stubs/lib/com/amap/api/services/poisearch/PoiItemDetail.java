// Stand-in for the AMap search SDK's PoiItemDetail (an online service's type); the app only names it.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
