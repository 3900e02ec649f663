package com.priletec.cloudgroup.emecloud.view.SwipeRefresh;

/**
 * 带头部的列表适配器; MainEmeknowFragment 只声明了这一类型的字段, 没有使用
 */
public class HeaderViewRecyclerAdapter {
}
