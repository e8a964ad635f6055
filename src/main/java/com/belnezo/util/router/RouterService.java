package com.belnezo.util.router;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 实现此接口的为模块对外提供的服务
 */
public interface RouterService extends IProvider {

}
