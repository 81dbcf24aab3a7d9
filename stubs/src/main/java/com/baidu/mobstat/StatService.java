// Stand-in for Baidu Mobile Statistics (mtj-sdk): the served jar's bytecode fails verification under
// Robolectric, and its reports go to Baidu's servers, which can't be reached here: start records nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void start(Context context) {
    }
}
