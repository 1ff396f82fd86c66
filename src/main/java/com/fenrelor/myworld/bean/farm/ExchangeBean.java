package com.fenrelor.myworld.bean.farm;

/**
 * Reply to a fruit sale (12019). The screen reads nothing from it; it only reloads the warehouse.
 */
public class ExchangeBean {
}
