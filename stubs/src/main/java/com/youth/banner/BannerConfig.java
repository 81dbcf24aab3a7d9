// Stand-in for youth banner 1.4's BannerConfig (served 2.x differs): the indicator style constant.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
}
