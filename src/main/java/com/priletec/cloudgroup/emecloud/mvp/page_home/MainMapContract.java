/*
 * Empty interface with no view or presenter members declared.
 */
package com.priletec.cloudgroup.emecloud.mvp.page_home;

public interface MainMapContract {
}
