package com.priletec.cloudgroup.emecloud.common.constants;

/**
 * constants，常量类声明
 */
public abstract class IConstants {
}
