package com.elrolia.idlecar.common.data;

import com.elrolia.idlecar.common.data_worker.DataSaver;

/**
 * 数据的抽象封装类
 */
public abstract class AbstractData {
    
    /**
     * 数据的保存器
     */
    protected DataSaver saver = DataSaver.getDataSaver();
    
    /**
     * 不对外使用
     */
    protected AbstractData() {
    }

    /**
     * 读取数据
     */
    public void readData() {
    }

    /**
     * 保存数据
     */
    public void saveData() {
    }
}
