package com.dorvevio.hakoniwa.server.dao;

import com.dorvevio.hakoniwa.game.bean.AbstractBean;

/**
 * DBロードスーパクラス
 */
public abstract class AbstractTableLoad {
	/**
	 * DBEntityからBeanに変換
	 * @param bean Bean
	 * @param entity Entity
	 * @return Bean
	 */
	protected abstract AbstractBean entity2Bean(AbstractBean bean, AbstractEntity entity);
}
