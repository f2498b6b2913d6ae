/*
 * Orders buildings by draw priority, from lowest to highest. IsometricFieldBuildingModel uses it
 * to keep its list sorted.
 */
package com.dorvevio.hakoniwa.game.model;

import com.dorvevio.hakoniwa.game.bean.TipBuildingBean;

import java.util.Comparator;

/**
 * TipBuildingBeanのコンパレータ (描画優先度の昇順)
 *
 */
class TipBuildingComparator implements Comparator<TipBuildingBean>{

	@Override
	public int compare(TipBuildingBean lhs, TipBuildingBean rhs) {
		int ret;
		final int priority1 = lhs.getDrawPriority();
		final int priority2 = rhs.getDrawPriority();

		// Comparing instead of subtracting keeps the sign correct at the int extremes, where
		// priority1 - priority2 would overflow.
		if (priority1 > priority2) {
			ret = 1;
		} else if (priority1 == priority2) {
			ret = 0;
		} else {
			ret = -1;
		}
		return ret;
	}

}
