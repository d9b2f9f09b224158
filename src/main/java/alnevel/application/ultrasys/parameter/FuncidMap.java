/*
 * Keeps a HashMap registry from function id to parameter object. Setting an id again replaces the
 * earlier object, and looking up an id that was never set returns null.
 */
package alnevel.application.ultrasys.parameter;

import alnevel.components.ultrasys.parameter.ParaBase;

import java.util.HashMap;
import java.util.Map;

public class FuncidMap {
	public static final int FUNCID_NUM = 200;
	Map<Integer, ParaBase> mFuncIdMapTable = new HashMap<Integer, ParaBase>();

	public void FuncidMap() {
	}

	public void SetFuncidMap(int FuncId, ParaBase param) {
		mFuncIdMapTable.put(FuncId, param);
	}

	public ParaBase GetParaObject(int FuncId) {
		return mFuncIdMapTable.get(FuncId);
	}

	public class FuncIdElem {
		protected int mFuncId;
		protected ParaBase mParam;
	}
}
