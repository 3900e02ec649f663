/*
 * Empty class typed as EmeCloudCfBase, with no fields or methods.
 */
package com.priletec.cloudgroup.emecloud.common;

public class EmeCloudWallConfig implements EmeCloudCfBase {
}
