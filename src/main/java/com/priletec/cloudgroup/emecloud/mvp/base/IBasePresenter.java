/*
 * Marker interface with no methods, implemented by BasePresenter so that presenters share one
 * type.
 */
package com.priletec.cloudgroup.emecloud.mvp.base;

public interface IBasePresenter {

}
