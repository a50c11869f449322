/*
 * Names the app's states: menu loading, main menu, gameplay and resource loading.
 */
package com.fenvatra.other.fenvatra;

public enum AppState {
    LOADMENU,
    MENU,// 游戏主菜单
    GAME,// 游戏中
    LOADING_RES,
}
