package com.cydelor.beautyedit.bean;

import java.util.ArrayList;
import java.util.List;

/** A makeup style: the features applied together. */
public class StyleInfo {
    public List<FeatureInfo> mFeaturelist = new ArrayList<>();
}
