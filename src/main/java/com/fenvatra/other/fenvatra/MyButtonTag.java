package com.fenvatra.other.fenvatra;

/**
 * Button identifiers; the prefix names the screen the button belongs to. MyButtonMenu matches them
 * by identity, so each tag should be unique within a menu.
 */
public enum MyButtonTag {
    Menu_menuTAG_START,    // 游戏开始
    Menu_menuTAG_SETING,// 设置
    Menu_menuTAG_ABOUT, //关于
    MenuExit_menuTAG_YES,   //退出菜单的是按钮
    MenuExit_menuTAG_NO,    //退出菜单的否按钮
    LevList_menuTAG_BACK, //关卡列表返回主menu
    LevList_menuTAG_START,  //进入游戏
    LevList_menuTAG_RIGHT,  //翻页—下
    LevList_menuTAG_LEFT,   //翻页—上
    LevList_menuTAG_GOZP,   //关卡列表中去抽奖
    Game_menuTAG_MENU,      //去menu
    Game_menuTAG_SHOP,      // 当闲家买牌的时候，出现购买菜单  
    Game_menuTAG_DJ0,       //去首自己
    Game_menuTAG_DJ1,       //去首下家
    Game_menuTAG_DJ2,       //去首对家
    /**
     * CHI through QI are the claim options offered after another player discards; a button is
     * shown only for the actions that are possible.
     */
    Game_menuTAG_CHI,       // 同桌他家出牌后，自己可以胡牌、吃牌、碰牌、杠牌时，出现的菜单
    Game_menuTAG_PENG,      // 同桌他家出牌后，自己可以胡牌、吃牌、碰牌、杠牌时，出现的菜单
    Game_menuTAG_GANG,      // 同桌他家出牌后，自己可以胡牌、吃牌、碰牌、杠牌时，出现的菜单
    Game_menuTAG_HU,        // 同桌他家出牌后，自己可以胡牌、吃牌、碰牌、杠牌时，出现的菜单
    Game_menuTAG_QI,        // 同桌他家出牌后，自己可以胡牌、吃牌、碰牌、杠牌时，出现的菜单
    Game_menuTAG_CHU,       // 出牌
    Game_menuTAG_GetLibao,  // 未点击领取兑换码的时候，可以领取，领取后变为进入兑换菜单。
    
    GameNmenu_menuTAG_GOSET, //去游戏设置界面
    GameNmenu_menuTAG_GOZP, //去游戏抽奖页面
    GameNmenu_menuTAG_GOMENU,   //去游戏menu页面
    GameNmenu_menuTAG_GOGAME,   //去游戏页面
    
    GameAccounts_menuTAG_BACK,
    GameAccounts_menuTAG_CONTINUE,
    
    GameShop_menuTAG_BUYTiaoPai,//跳牌
    GameShop_menuTAG_BUYJiaBei,//加倍
    GameShop_menuTAG_BUYKanPai,//看牌
    GameShop_menuTAG_BUYJinBi,//金币
    GameShop_menuTAG_BUYLiBao,//礼包
    GameShop_menuTAG_BUYCLOSE,//关闭
    
    FFL_menuTAG_GOZP,//去抽奖
    FFL_menuTAG_GOSHOP,//去商店
    FFL_menuTAG_GETALL,//一键获得
    FFL_menuTAG_GOGAME,//去游戏
    
    ZP_menuTAG_BACK,//返回
    ZP_menuTAG_GETLIBAO,//领取首胜礼包和抽奖劵

    Prize_menuTAG_GET,//领取奖品
    Sms_menuTAG_YES,//充值
    Sms_menuTAG_GET,//领取奖品
    Sms_menuTAG_CLOSE,//关闭
}
