/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.taldeza.remember.bean;

import java.io.Serializable;

public class FundDistributionData implements Serializable {//资金分布
}
