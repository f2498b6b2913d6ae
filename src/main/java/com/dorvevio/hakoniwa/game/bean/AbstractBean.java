package com.dorvevio.hakoniwa.game.bean;

/**
 * すべてのBeanのスーパークラス
 */
public abstract class AbstractBean {

}
