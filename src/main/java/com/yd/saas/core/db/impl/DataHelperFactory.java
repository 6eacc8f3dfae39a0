/*
 * Creates one DataHelperImpl on the first call, keeps it in that class's static instance field,
 * and returns it on later calls.
 */
package com.yd.saas.core.db.impl;

import com.yd.saas.sa.stu.db.DataHelperImpl;

public class DataHelperFactory {
    public static IDataHelper getInstance() {
        if (DataHelperImpl.instance == null) {
            DataHelperImpl.instance = new DataHelperImpl();
        }
        return DataHelperImpl.instance;
    }
}
