package com.dorvalia.common.view.base.mvp;

/**
 * Description: 基类View 用于获取Presenter层传来的数据
 */
 
public interface BaseView {

}
