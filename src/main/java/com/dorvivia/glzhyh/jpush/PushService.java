/*
 * A push-library service subclass that only calls the JCommonService constructor.
 */
package com.dorvivia.glzhyh.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
    public PushService() {
        super();
    }
}
