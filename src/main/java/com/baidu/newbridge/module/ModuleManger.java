/*
 * Registers each route name used with BARouter, mapping it to an activity and, for some names, a
 * config class. Registration has to run before any BARouter.open call, because ModuleHandler opens
 * "LOGIN", "GOODS_DETAIL", "SELLER_DETAIL" and "SWAN" by these exact strings. Keys are matched as
 * written, so spellings such as "CAMER", "SAVEW_GOODS" and "ADDRESS_MANGER" must be used unchanged
 * by callers. registerActivityModule attaches a config class, while registerModule registers the
 * activity alone.
 */
package com.baidu.newbridge.module;

import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.barouter.manger.BARouterManger;
import com.baidu.barouter.model.BAGlobalConfig;
import com.baidu.newbridge.activity.WebViewActivity;
import com.baidu.newbridge.activity.image.CameraActivity;
import com.baidu.newbridge.activity.image.CropImageActivity;
import com.baidu.newbridge.activity.image.ImageDetailActivity;
import com.baidu.newbridge.activity.image.PicturePickActivity;
import com.baidu.newbridge.application.swan.CollectionActivity;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.baidupush.activity.CustomerPushActivity;
import com.baidu.newbridge.detail.ui.GoodsDetailActivity;
import com.baidu.newbridge.login.activity.LoginActivity;
import com.baidu.newbridge.main.MainActivity;
import com.baidu.newbridge.main.enquiry.EnquiryActivity;
import com.baidu.newbridge.main.im.activity.ChatActivity;
import com.baidu.newbridge.main.im.activity.ServiceListActivity;
import com.baidu.newbridge.main.im.activity.SessionListActivity;
import com.baidu.newbridge.main.mine.about.AboutActivity;
import com.baidu.newbridge.main.mine.account.AccountMangerActivity;
import com.baidu.newbridge.main.mine.push.PushSetActivity;
import com.baidu.newbridge.main.mine.save.ui.SaveGoodsActivity;
import com.baidu.newbridge.main.mine.save.ui.SaveSellerActivity;
import com.baidu.newbridge.main.shop.activity.ShoppingCarActivity;
import com.baidu.newbridge.module.config.BigImageConfig;
import com.baidu.newbridge.module.config.CameraConfig;
import com.baidu.newbridge.module.config.GoodsDetailConfig;
import com.baidu.newbridge.module.config.LoginConfig;
import com.baidu.newbridge.module.config.NeedLoginConfig;
import com.baidu.newbridge.module.config.PicturePickConfig;
import com.baidu.newbridge.module.config.SwanConfig;
import com.baidu.newbridge.notice.ui.NoticeActivity;
import com.baidu.newbridge.search.SearchActivity;
import com.baidu.newbridge.seller.ui.SellerDetailActivity;
import com.baidu.newbridge.trade.address.ui.AddressListActivity;
import com.baidu.newbridge.trade.confirm.ConfirmOrderActivity;
import com.baidu.newbridge.trade.invoice.InvoiceApplyHomeActivity;
import com.baidu.newbridge.trade.invoice.InvoiceEditActivity;
import com.baidu.newbridge.trade.order.ui.OrderCenterActivity;
import com.baidu.newbridge.trade.refund.ui.RefundActivity;

public class ModuleManger {

    public static void registerModules(){
        // The router is enabled and BAModuleManger initialised with a default global config before
        // any module is registered.
        BARouterManger.setEnabled(true);//打开路由
        BAGlobalConfig globalConfig = new BAGlobalConfig.Build().build();
        BAModuleManger.init(globalConfig);
        // SWAN first maps to MainActivity and receives its sub-modules here;
        // ModuleHandler.openSwanTab opens SWAN with TAG_ENQUIRY.
        BAModuleManger.registerModule("SWAN", MainActivity.class);
        BAModuleManger.addSubModule("SWAN", "TAG_HOME");
        BAModuleManger.addSubModule("SWAN", "TAG_ENQUIRY");
        BAModuleManger.addSubModule("SWAN", "TAG_COMMUNICATE");
        BAModuleManger.addSubModule("SWAN", "TAG_MINE");
        BAModuleManger.addSubModule("SWAN", "TAG_SHOPPING_CAR");
        // Each registration that names a config class gives the router that class for the route;
        // NeedLoginConfig is shared by chat, sessions, account, saves, addresses, orders, refund,
        // cart and invoices.
        BAModuleManger.registerActivityModule("BIG_IMAGE", ImageDetailActivity.class, BigImageConfig.class);//大图Activity
        BAModuleManger.registerModule("H5", WebViewActivity.class);//h5容器
        BAModuleManger.registerActivityModule("CHAT", ChatActivity.class, NeedLoginConfig.class);//聊天详情
        BAModuleManger.registerActivityModule("SESSION_LIST", SessionListActivity.class, NeedLoginConfig.class);//聊天列表
        BAModuleManger.registerModule("SERVICE_NUM_LIST", ServiceListActivity.class);//服务号列表
        BAModuleManger.registerActivityModule("CAMER", CameraActivity.class, CameraConfig.class);//相机
        BAModuleManger.registerActivityModule("PICTURE", PicturePickActivity.class, PicturePickConfig.class);//相册
        BAModuleManger.registerModule("CROP_IMAGE", CropImageActivity.class);//裁剪
        // "LOGIN" is the route that ModuleHandler.createLoginModel builds, which LoginIntercept
        // reaches when login is invalid.
        BAModuleManger.registerActivityModule("LOGIN", LoginActivity.class, LoginConfig.class);//登录
        BAModuleManger.registerModule("CUSTOMER_PUSH", CustomerPushActivity.class);
        BAModuleManger.registerActivityModule("ACCOUNT_MANGER", AccountMangerActivity.class, NeedLoginConfig.class);
        BAModuleManger.registerModule("ABOUT", AboutActivity.class);
        BAModuleManger.registerModule("PUSH_SET", PushSetActivity.class);
        BAModuleManger.registerModule("SEARCH", SearchActivity.class);
        // SEARCH has two sub-modules, GOODS and SELLER, which callers can pass as the sub-module
        // name.
        BAModuleManger.addSubModule("SEARCH", "GOODS");
        BAModuleManger.addSubModule("SEARCH", "SELLER");
        // routeGoodsDetailUrl opens this route with INTENT_DETAIL_PARAM and INTENT_PUSH; its
        // GoodsDetailConfig is the only one of its kind here.
        BAModuleManger.registerActivityModule("GOODS_DETAIL", GoodsDetailActivity.class, GoodsDetailConfig.class);//商品详情
        // openSellerDetail opens this route with INTENT_XZHID, INTENT_NAME, INTENT_CATEGORY and,
        // when set, INTENT_TAB and INTENT_ILLEGAL.
        BAModuleManger.registerModule("SELLER_DETAIL", SellerDetailActivity.class);//供应商详情
        BAModuleManger.registerModule("ENQUIRY", EnquiryActivity.class);//询价单
        BAModuleManger.registerModule("NOTICE", NoticeActivity.class);//公告详情
        BAModuleManger.registerActivityModule("SAVEW_GOODS", SaveGoodsActivity.class, NeedLoginConfig.class);//保存商品
        BAModuleManger.registerActivityModule("SAVEW_SELLER", SaveSellerActivity.class, NeedLoginConfig.class);//保存供应商
        BAModuleManger.registerActivityModule("ADDRESS_MANGER", AddressListActivity.class, NeedLoginConfig.class);//地址管理
        BAModuleManger.registerActivityModule("ORDER_CONFIRM", ConfirmOrderActivity.class, NeedLoginConfig.class);//订单确认页面
        BAModuleManger.registerActivityModule("ORDER_CENTER", OrderCenterActivity.class, NeedLoginConfig.class);//订单中心
        BAModuleManger.registerActivityModule("REFUND", RefundActivity.class, NeedLoginConfig.class);//退款
        BAModuleManger.registerActivityModule("SHOPPING_CAR", ShoppingCarActivity.class, NeedLoginConfig.class);//购物车
        BAModuleManger.registerActivityModule("INVOICE_LIST", InvoiceApplyHomeActivity.class, NeedLoginConfig.class);//发票列表
        BAModuleManger.registerActivityModule("INVOICE_EDIT", InvoiceEditActivity.class, NeedLoginConfig.class);//发票编辑
        // The key "SWAN" is registered earlier with MainActivity and tab sub-modules; this call
        // uses the same key again with SwanActivity and SwanConfig.
        BAModuleManger.registerActivityModule("SWAN", SwanActivity.class, SwanConfig.class);//小程序
        // COLLECTION shares SwanConfig with SWAN.
        BAModuleManger.registerActivityModule("COLLECTION", CollectionActivity.class, SwanConfig.class);//小程序收藏
    }
}
