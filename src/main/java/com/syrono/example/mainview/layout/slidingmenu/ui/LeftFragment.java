package com.syrono.example.mainview.layout.slidingmenu.ui;

import android.support.v4.app.Fragment;

/**
 * 左边菜单（没有左菜单，保持为空）
 */
public class LeftFragment extends Fragment {
}
