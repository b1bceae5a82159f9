/*
 * Adds no behaviour; everything comes from the push library's JCommonService.
 */
package com.garveto.command.henan._push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {


}
