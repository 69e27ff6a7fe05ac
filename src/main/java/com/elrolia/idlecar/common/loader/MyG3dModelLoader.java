package com.elrolia.idlecar.common.loader;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.g3d.loader.G3dModelLoader;
import com.badlogic.gdx.utils.BaseJsonReader;

/**
 * 车辆模型加载器，g3dj用JsonReader，g3db用UBJsonReader。
 */
public class MyG3dModelLoader extends G3dModelLoader {

    public MyG3dModelLoader(BaseJsonReader reader, FileHandleResolver resolver) {
        super(reader, resolver);
    }
}
