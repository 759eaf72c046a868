/*
 * Serves as a static registry that hands the runtime one implementation for each adaptation
 * interface, such as account, cookie, map, payment, web view, image loading and statistics. Each
 * @Inject method picks an implementation in one of three ways: it constructs a new object with new
 * on every call, it delegates to a factory's or class's static getInstance, or it returns a
 * DEFAULT field. The class has no fields, so it keeps no state between calls and needs no call
 * order. A trailing group of plain static methods forwards to the providers, to getApplication, or
 * to INSTANCE fields of sibling runtime classes.
 */
package com.baidu.swan.apps.ioc;

import android.app.Application;

import com.baidu.newbridge.application.swan.SwanAppConfigImpl;
import com.baidu.newbridge.application.swan.SwanAppScanCode_Factory;
import com.baidu.newbridge.application.swan.SwanAppSocialShare_Factory;
import com.baidu.newbridge.application.swan.SwanAppZidManager_Factory;
import com.baidu.newbridge.application.swan.UbcStat_Factory;
import com.baidu.newbridge.application.swan.payment.SwanAppPayment_Factory;
import com.baidu.pyramid.annotation.Autowired;
import com.baidu.pyramid.annotation.Inject;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.abtest.empty.SwanAppAbTestImpl_Factory;
import com.baidu.swan.apps.adaptation.implementation.DefaultDangerousPermissionManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultExceptionUploadManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultExternalTransferStats;
import com.baidu.swan.apps.adaptation.implementation.DefaultFontSizeConfig;
import com.baidu.swan.apps.adaptation.implementation.DefaultISwanAppBlinkImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultInnerSkipChecker;
import com.baidu.swan.apps.adaptation.implementation.DefaultInnerSkipDispatcher;
import com.baidu.swan.apps.adaptation.implementation.DefaultLandscapeDeviceConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultMemoryMonitor;
import com.baidu.swan.apps.adaptation.implementation.DefaultOpenUrlDecoratorImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultQRCodeImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSensitiveDeviceInfoImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSmartLaunchTracer;
import com.baidu.swan.apps.adaptation.implementation.DefaultStartVoiceRecognition;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppAdQuickAppShortcut;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppBgMusicPlayer;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppBrotliDecrypt;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppChooseMediaCompressImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppCloudRequestImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppCommonParamImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppDataChannelRegisterImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppDocumentImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppFavor;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppFeedbackImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppGuideImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHistoryImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHostConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHostDownloadManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppHostEvent;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppImageLoaderImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppLifecycleImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppLogManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppMenuHeaderConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppMessenger;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppNightModeImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPageHistoryReported;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPerformanceImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPrefetchImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPreloadImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppPushIdImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppResourceRelease;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppScreenshotImage;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppRuntimeConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppSettingsPageExt;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppShareConfigImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppShortCutImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppSoManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppTeenModeImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppVrVideoPlayerImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanDisplayImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanGameCenterImpl;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanOpenAppConfig;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanTTSEventManager;
import com.baidu.swan.apps.adaptation.implementation.DefaultSwanWebViewInspect;
import com.baidu.swan.apps.adaptation.implementation.DefaultUBCUserDuration;
import com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppNightMode;
import com.baidu.swan.apps.adaptation.interfaces.AbsSwanAppTeenMode;
import com.baidu.swan.apps.adaptation.interfaces.IBdtls;
import com.baidu.swan.apps.adaptation.interfaces.IContentHelper;
import com.baidu.swan.apps.adaptation.interfaces.IDangerousPermissionManager;
import com.baidu.swan.apps.adaptation.interfaces.IFontSizeConfig;
import com.baidu.swan.apps.adaptation.interfaces.IHostRelatedConfig;
import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipChecker;
import com.baidu.swan.apps.adaptation.interfaces.IInnerSkipDispatcher;
import com.baidu.swan.apps.adaptation.interfaces.ILandscapeDeviceConfig;
import com.baidu.swan.apps.adaptation.interfaces.IOpenUrlDecorator;
import com.baidu.swan.apps.adaptation.interfaces.ISensitiveDeviceInfo;
import com.baidu.swan.apps.adaptation.interfaces.ISmartLaunchTracer;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAbTest;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAccount;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAdDownload;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAdQuickAppShortcut;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAuthDialogBuilder;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBgMusicPlayer;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBlink;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBoxPrivateBehavior;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppBrotliDecrypt;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseAddress;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppChooseMediaCompress;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCloudRequest;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCommonParam;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCookie;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppDataChannelRegister;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppDocument;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppFavor;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppFeedback;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppGuide;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppH5Download;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHistory;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostDownloadManager;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostEvent;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppImage;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppInlineWidget;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLaunchState;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLifecycle;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLogManager;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLogSystem;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppMenuHeaderConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppMessenger;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppMyApplet;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppNotifyStatus;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageHistory;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageHistoryReported;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPageInfo;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPrefetch;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPreload;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppPushId;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppReadContacts;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRebateInfo;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppResourceRelease;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRuntimeConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppScreenshotImage;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppSettingsPageExt;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppShareConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppShortCut;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppSoManager;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppVrVideoPlayer;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppWebViewExt;
import com.baidu.swan.apps.adaptation.interfaces.ISwanDevicePerformance;
import com.baidu.swan.apps.adaptation.interfaces.ISwanDisplay;
import com.baidu.swan.apps.adaptation.interfaces.ISwanExternalTransferStats;
import com.baidu.swan.apps.adaptation.interfaces.ISwanGameCenter;
import com.baidu.swan.apps.adaptation.interfaces.ISwanMemoryMonitor;
import com.baidu.swan.apps.adaptation.interfaces.ISwanOpenAppConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanRealNameVerify;
import com.baidu.swan.apps.adaptation.interfaces.ISwanSailor;
import com.baidu.swan.apps.adaptation.interfaces.ISwanTTSEventManager;
import com.baidu.swan.apps.adaptation.interfaces.ISwanTaskDescriptionSupplier;
import com.baidu.swan.apps.adaptation.interfaces.ISwanWebViewInspect;
import com.baidu.swan.apps.adaptation.interfaces.IUbcStat;
import com.baidu.swan.apps.adaptation.interfaces.IWebViewManagerFactory;
import com.baidu.swan.apps.adaptation.interfaces.apkfetcher.ISwanApkFetcher;
import com.baidu.swan.apps.adaptation.interfaces.filefetcher.ISwanFileFetcher;
import com.baidu.swan.apps.adaptation.webview.impl.SailorWebViewManagerFactory;
import com.baidu.swan.apps.core.prefetch.image.fresco.ISwanAppImageRequestWrapper;
import com.baidu.swan.apps.engine.IV8EngineProviderFactory;
import com.baidu.swan.apps.engine.impl.DefaultV8EngineProviderFactory;
import com.baidu.swan.apps.impl.logsystem.SwanAppLogSystemImpl_Factory;
import com.baidu.swan.apps.ioc.interfaces.IBdWebViewCompat;
import com.baidu.swan.apps.ioc.interfaces.IOpenCookieSync;
import com.baidu.swan.apps.ioc.interfaces.IStartVoiceRecognition;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppCalendar;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppChooseInvoice;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppExtension;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppHtmlDumper;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppMap;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppPayment;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppPkgLoadStatus;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppQRCode;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppScanCode;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppSocialShare;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppVideoPlayer;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppZidManager;
import com.baidu.swan.apps.ioc.interfaces.ISwanBdussPermissionRuntime;
import com.baidu.swan.apps.ioc.interfaces.ISwanH2HeartBeatConfig;
import com.baidu.swan.apps.ioc.interfaces.ISwanLockScreen;
import com.baidu.swan.apps.ioc.interfaces.IUBCUserDuration;
import com.baidu.swan.apps.na.IMasterNaJsLoader;
import com.baidu.swan.apps.optimization.quotasaver.ISwanQuotaSaverConfig;
import com.baidu.swan.apps.setting.oauth.view.SwanAppAuthDialogBuilderOpen;
import com.baidu.swan.apps.swancard.DefaultSwanCardIoc;
import com.baidu.swan.apps.swancard.ISwanCardIoc;
import com.baidu.swan.apps.upload.IBosManager;
import com.baidu.swan.apps.upload.IExceptionUploadManager;
import com.baidu.swan.bdprivate.account.SwanAppAccountImpl_Factory;
import com.baidu.swan.bdprivate.address.SwanAppChooseAddressImpl_Factory;
import com.baidu.swan.bdprivate.cookie.PrivateSwanAppCookieImpl;
import com.baidu.swan.bdprivate.extensions.account.SwanRealNameVerifyImpl_Factory;
import com.baidu.swan.bdprivate.extensions.rebate.RebateInfoManager_Factory;
import com.baidu.swan.bdprivate.invoice.SwanAppChooseInvoiceImpl_Factory;
import com.baidu.swan.bdtls.impl.ioc.BdtlsImpl;
import com.baidu.swan.cookiesync.impl.RealOpenCookieSyncImpl_Factory;
import com.baidu.swan.facade.adaptation.FacadeBoxPrivateBehavior_Factory;
import com.baidu.swan.facade.adaptation.FacadeMenuExtension_Factory;
import com.baidu.swan.facade.adaptation.FacadeWebViewExt;
import com.baidu.swan.facade.bdtls.FacadeSwanAppPmsRequestImpl_Factory;
import com.baidu.swan.facade.bdtls.SwanHostRelatedConfigImpl;
import com.baidu.swan.facade.extension.SwanAppExtendSchemeImpl_Factory;
import com.baidu.swan.facade.fresco.SwanAppOpenSourceImageRequestWrapperImpl;
import com.baidu.swan.facade.history.page.SwanAppPageHistory;
import com.baidu.swan.facade.init.delayinit.SwanAppLaunchStateImplImpl;
import com.baidu.swan.facade.menu.SwanAppPageInfoImpl;
import com.baidu.swan.facade.picture.adaptation.FacadeSwanAppImageImpl_Factory;
import com.baidu.swan.facade.requred.webview.SwanSailorImpl;
import com.baidu.swan.facade.upload.BosManagerFacadeImpl_Factory;
import com.baidu.swan.facade.utils.ContentHelperImpl_Factory;
import com.baidu.swan.fresco.ioc.ISwanImageLoader;
import com.baidu.swan.location.SwanAppLocationImpl_Factory;
import com.baidu.swan.map.SwanAppMapImpl_Factory;
import com.baidu.swan.menu.ISwanAppMenuExtension;
import com.baidu.swan.pms.network.ioc.ISwanAppPmsRequest;
import com.baidu.swan.videoplayer.inline.video.SwanAppInlineWidgetImpl;
import com.baidu.swan.videoplayer.media.video.impl.SwanAppVideoPlayerImpl;

/**
 * Final and made only of static methods, so it is never instantiated for its behaviour or
 * subclassed. To swap an implementation, edit the return line of its provider; the declared return
 * type fixes the contract callers see.
 */
@Autowired
public final class SwanAppRuntime {
    /**
     * Delegates to the factory's getInstance rather than calling new, so whether repeated calls
     * share one object is decided by that factory, not here.
     */
    @Inject
    public static ISwanAppExtension provideSwanAppExtension() {
        return SwanAppExtendSchemeImpl_Factory.getInstance();
    }

    /**
     * Builds a new SwanAppAuthDialogBuilderOpen on every call. A caller that sets state on the
     * builder must keep this reference, because a second call yields a separate builder.
     */
    @Inject
    public static ISwanAppAuthDialogBuilder provideAuthDialogBuilder() {
        return new SwanAppAuthDialogBuilderOpen();
    }

    /**
     * A fresh DefaultSwanAppFavor per call. Like every provider here that uses new, two calls
     * never return the same reference, so identity checks between results always fail.
     */
    @Inject
    public static ISwanAppFavor provideFavor() {
        return new DefaultSwanAppFavor();
    }

    /**
     * Address choosing is obtained from the bdprivate factory's getInstance, not from a Default
     * class in the adaptation package.
     */
    @Inject
    public static ISwanAppChooseAddress provideChooseAddress() {
        return SwanAppChooseAddressImpl_Factory.getInstance();
    }

    @Inject
    public static ISwanAppFeedback provideFeedback() {
        return new DefaultSwanAppFeedbackImpl();
    }

    /**
     * Invoice choosing also goes through a bdprivate factory, mirroring the address provider
     * above.
     */
    @Inject
    public static ISwanAppChooseInvoice provideChooseInvoice() {
        return SwanAppChooseInvoiceImpl_Factory.getInstance();
    }

    /**
     * Instantiates the DefaultImpl type nested inside ISwanFileFetcher, so the fallback behaviour
     * is defined alongside the interface itself.
     */
    @Inject
    public static ISwanFileFetcher provideFileFetcher() {
        return new ISwanFileFetcher.DefaultImpl();
    }

    @Inject
    public static ISwanAppGuide provideGuide() {
        return new DefaultSwanAppGuideImpl();
    }

    @Inject
    public static IFontSizeConfig provideFontSizeConfig() {
        return new DefaultFontSizeConfig();
    }

    @Inject
    public static ISwanAppHostEvent provideHostEvent() {
        return new DefaultSwanAppHostEvent();
    }

    /**
     * Creates the DefaultSwanAppH5Download nested in ISwanAppH5Download, a new instance per call.
     */
    @Inject
    public static ISwanAppH5Download provideH5Download() {
        return new ISwanAppH5Download.DefaultSwanAppH5Download();
    }

    /**
     * Returns the DEFAULT field instead of allocating, so every caller receives whatever object
     * that field holds at the moment of the call.
     */
    @Inject
    public static ISwanAppHtmlDumper provideHtmlDumper() {
        return ISwanAppHtmlDumper.DEFAULT;
    }

    @Inject
    public static ISwanAppHistory provideHistory() {
        return new DefaultSwanAppHistoryImpl();
    }

    @Inject
    public static ISwanAppLogManager provideLogManager() {
        return new DefaultSwanAppLogManager();
    }

    @Inject
    public static ISwanAppHostConfig provideHostConfig() {
        return new DefaultSwanAppHostConfigImpl();
    }

    /**
     * The log system comes from its factory's getInstance, while the log manager just above is a
     * new DefaultSwanAppLogManager. The two log-related providers therefore differ in how their
     * objects are obtained.
     */
    @Inject
    public static ISwanAppLogSystem provideLogSystem() {
        return SwanAppLogSystemImpl_Factory.getInstance();
    }

    @Inject
    public static ISwanAppHostDownloadManager provideHostDownloadManager() {
        return new DefaultSwanAppHostDownloadManager();
    }

    @Inject
    public static ISwanAppMessenger provideMessenger() {
        return new DefaultSwanAppMessenger();
    }

    /**
     * Host-related configuration uses the facade package's SwanHostRelatedConfigImpl, constructed
     * anew each call.
     */
    @Inject
    public static IHostRelatedConfig provideHostRelatedConfig() {
        return new SwanHostRelatedConfigImpl();
    }

    /**
     * Package-management requests go through the facade's factory getInstance, so any sharing of
     * the request object across calls is governed there.
     */
    @Inject
    public static ISwanAppPmsRequest providePmsRequest() {
        return FacadeSwanAppPmsRequestImpl_Factory.getInstance();
    }

    /**
     * A new DefaultSwanAppImageLoaderImpl per call. getImageLoader below forwards here, so calls
     * through either name still produce distinct objects.
     */
    @Inject
    public static ISwanImageLoader provideImageLoader() {
        return new DefaultSwanAppImageLoaderImpl();
    }

    /**
     * Rebate information is fetched from RebateInfoManager_Factory.getInstance.
     */
    @Inject
    public static ISwanAppRebateInfo provideRebateInfo() {
        return RebateInfoManager_Factory.getInstance();
    }

    /**
     * Wraps image requests with SwanAppOpenSourceImageRequestWrapperImpl from the facade fresco
     * package, one new wrapper per call.
     */
    @Inject
    public static ISwanAppImageRequestWrapper provideImageRequestWrapper() {
        return new SwanAppOpenSourceImageRequestWrapperImpl();
    }

    @Inject
    public static ISwanAppSettingsPageExt provideSettingsPageExt() {
        return new DefaultSwanAppSettingsPageExt();
    }

    /**
     * ISwanAppImage comes from the facade picture factory. It is separate from provideImageLoader,
     * which returns a different interface, ISwanImageLoader.
     */
    @Inject
    public static ISwanAppImage provideImage() {
        return FacadeSwanAppImageImpl_Factory.getInstance();
    }

    /**
     * getDeviceScoreProvider below forwards to this method, so both names yield a new
     * DefaultSwanAppPerformanceImpl on each call.
     */
    @Inject
    public static ISwanDevicePerformance providePerformance() {
        return new DefaultSwanAppPerformanceImpl();
    }

    /**
     * Inline widgets come from the video player module's SwanAppInlineWidgetImpl and are
     * constructed per call.
     */
    @Inject
    public static ISwanAppInlineWidget provideInlineWidget() {
        return new SwanAppInlineWidgetImpl();
    }

    @Inject
    public static ISwanDisplay provideDisplay() {
        return new DefaultSwanDisplayImpl();
    }

    /**
     * The inner-skip checker and the inner-skip dispatcher below are separate providers, each
     * returning its own new default object, so they share no instance.
     */
    @Inject
    public static IInnerSkipChecker provideInnerSkipChecker() {
        return new DefaultInnerSkipChecker();
    }

    @Inject
    public static ISwanExternalTransferStats provideExternalTransferStats() {
        return new DefaultExternalTransferStats();
    }

    @Inject
    public static IInnerSkipDispatcher provideInnerSkipDispatcher() {
        return new DefaultInnerSkipDispatcher();
    }

    @Inject
    public static ISwanGameCenter provideGameCenter() {
        return new DefaultSwanGameCenterImpl();
    }

    @Inject
    public static ILandscapeDeviceConfig provideLandscapeDeviceConfig() {
        return new DefaultLandscapeDeviceConfigImpl();
    }

    /**
     * Heartbeat configuration is the DEFAULT field; no new object is created.
     */
    @Inject
    public static ISwanH2HeartBeatConfig provideH2HeartBeatConfig() {
        return ISwanH2HeartBeatConfig.DEFAULT;
    }

    /**
     * Launch state uses the facade delayinit implementation, SwanAppLaunchStateImplImpl, named as
     * it stands, with a new one per call.
     */
    @Inject
    public static ISwanAppLaunchState provideLaunchState() {
        return new SwanAppLaunchStateImplImpl();
    }

    /**
     * Lock screen behaviour is the DEFAULT field of ISwanLockScreen.
     */
    @Inject
    public static ISwanLockScreen provideLockScreen() {
        return ISwanLockScreen.DEFAULT;
    }

    @Inject
    public static ISwanAppLifecycle provideLifecycle() {
        return new DefaultSwanAppLifecycleImpl();
    }

    /**
     * SwanSailorImpl from the facade webview package, new per call. The web view manager factory
     * provider further down uses a separate Sailor class.
     */
    @Inject
    public static ISwanSailor provideSailor() {
        return new SwanSailorImpl();
    }

    /**
     * Location is obtained through SwanAppLocationImpl_Factory.getInstance; map, just below,
     * follows the same factory pattern.
     */
    @Inject
    public static ISwanAppLocation provideLocation() {
        return SwanAppLocationImpl_Factory.getInstance();
    }

    @Inject
    public static ISwanTTSEventManager provideTTSEventManager() {
        return new DefaultSwanTTSEventManager();
    }

    @Inject
    public static ISwanAppMap provideMap() {
        return SwanAppMapImpl_Factory.getInstance();
    }

    /**
     * Task description supplier is the DEFAULT field, shared by reference across callers.
     */
    @Inject
    public static ISwanTaskDescriptionSupplier provideTaskDescriptionSupplier() {
        return ISwanTaskDescriptionSupplier.DEFAULT;
    }

    /**
     * The master JS loader is likewise the DEFAULT field of IMasterNaJsLoader.
     */
    @Inject
    public static IMasterNaJsLoader provideMasterNaJsLoader() {
        return IMasterNaJsLoader.DEFAULT;
    }

    /**
     * The declared type is the abstract class AbsSwanAppTeenMode, not an interface, so any
     * replacement must extend that class.
     */
    @Inject
    public static AbsSwanAppTeenMode provideTeenMode() {
        return new DefaultSwanAppTeenModeImpl();
    }

    @Inject
    public static ISwanMemoryMonitor provideMemoryMonitor() {
        return new DefaultMemoryMonitor();
    }

    @Inject
    public static IUBCUserDuration provideUserDuration() {
        return new DefaultUBCUserDuration();
    }

    /**
     * Menu extension comes from the facade factory; the menu header config below is a plain new
     * default object.
     */
    @Inject
    public static ISwanAppMenuExtension provideMenuExtension() {
        return FacadeMenuExtension_Factory.getInstance();
    }

    /**
     * Statistics are obtained through UbcStat_Factory.getInstance from the host application
     * package.
     */
    @Inject
    public static IUbcStat provideUbcStat() {
        return UbcStat_Factory.getInstance();
    }

    @Inject
    public static ISwanAppMenuHeaderConfig provideMenuHeaderConfig() {
        return new DefaultSwanAppMenuHeaderConfigImpl();
    }

    /**
     * Returns a factory object, a new DefaultV8EngineProviderFactory per call. Engine providers
     * are then produced by that object, not by this class.
     */
    @Inject
    public static IV8EngineProviderFactory provideV8EngineProviderFactory() {
        return new DefaultV8EngineProviderFactory();
    }

    /**
     * Builds the DefaultSwanAppMyAppletImpl nested in ISwanAppMyApplet.
     */
    @Inject
    public static ISwanAppMyApplet provideMyApplet() {
        return new ISwanAppMyApplet.DefaultSwanAppMyAppletImpl();
    }

    @Inject
    public static ISwanAppVideoPlayer provideVideoPlayer() {
        return new SwanAppVideoPlayerImpl();
    }

    @Inject
    public static ISwanOpenAppConfig provideOpenAppConfig() {
        return new DefaultSwanOpenAppConfig();
    }

    /**
     * As with teen mode, the return type is the abstract AbsSwanAppNightMode, so a replacement
     * must subclass it.
     */
    @Inject
    public static AbsSwanAppNightMode provideNightMode() {
        return new DefaultSwanAppNightModeImpl();
    }

    @Inject
    public static ISwanAppVrVideoPlayer provideVrVideoPlayer() {
        return new DefaultSwanAppVrVideoPlayerImpl();
    }

    /**
     * Constructs the DefaultImpl nested in ISwanApkFetcher, parallel to provideFileFetcher.
     */
    @Inject
    public static ISwanApkFetcher provideApkFetcher() {
        return new ISwanApkFetcher.DefaultImpl();
    }

    @Inject
    public static ISwanAppNotifyStatus provideNotifyStatus() {
        return new ISwanAppNotifyStatus.DefaultSwanAppNotifyStatusImpl();
    }

    /**
     * Web view extension is the facade FacadeWebViewExt, constructed per call.
     */
    @Inject
    public static ISwanAppWebViewExt provideWebViewExt() {
        return new FacadeWebViewExt();
    }

    public static Application getApplication() {
        return AppRuntime.getApplication();
    }

    @Inject
    public static IOpenUrlDecorator provideOpenUrlDecorator() {
        return new DefaultOpenUrlDecoratorImpl();
    }

    @Inject
    public static ISwanWebViewInspect provideWebViewInspect() {
        return new DefaultSwanWebViewInspect();
    }

    /**
     * Builds the DefaultSwanAppAdDownloadImpl nested in ISwanAppAdDownload.
     */
    @Inject
    public static ISwanAppAdDownload provideAdDownload() {
        return new ISwanAppAdDownload.DefaultSwanAppAdDownloadImpl();
    }

    @Inject
    public static ISwanAppPageHistoryReported providePageHistoryReported() {
        return new DefaultSwanAppPageHistoryReported();
    }

    /**
     * Returns a new SailorWebViewManagerFactory. Web view managers are created by that factory
     * rather than here.
     */
    @Inject
    public static IWebViewManagerFactory provideWebViewManagerFactory() {
        return new SailorWebViewManagerFactory();
    }

    /**
     * Uses the getInstance of the Default class nested in IBdWebViewCompat instead of new.
     */
    @Inject
    public static IBdWebViewCompat provideBdWebViewCompat() {
        return IBdWebViewCompat.Default.getInstance();
    }

    /**
     * Page history uses the facade SwanAppPageHistory. providePageHistoryReported above returns a
     * separate default object for the reported variant.
     */
    @Inject
    public static ISwanAppPageHistory providePageHistory() {
        return new SwanAppPageHistory();
    }

    /**
     * ZidManager is obtained from the host package's SwanAppZidManager_Factory.getInstance.
     */
    @Inject
    public static ISwanAppZidManager provideZidManager() {
        return SwanAppZidManager_Factory.getInstance();
    }

    /**
     * Bdtls support is a new BdtlsImpl per call.
     */
    @Inject
    public static IBdtls provideBdtls() {
        return new BdtlsImpl();
    }

    @Inject
    public static ISwanAppPageInfo providePageInfo() {
        return new SwanAppPageInfoImpl();
    }

    /**
     * Quota-saver configuration is the DEFAULT field of ISwanQuotaSaverConfig.
     */
    @Inject
    public static ISwanQuotaSaverConfig provideQuotaSaverConfig() {
        return ISwanQuotaSaverConfig.DEFAULT;
    }

    /**
     * Instantiates the Default class nested in ISwanBdussPermissionRuntime, one per call.
     */
    @Inject
    public static ISwanBdussPermissionRuntime provideBdussPermissionRuntime() {
        return new ISwanBdussPermissionRuntime.Default();
    }

    /**
     * Payment comes from the host application's payment factory getInstance.
     */
    @Inject
    public static ISwanAppPayment providePayment() {
        return SwanAppPayment_Factory.getInstance();
    }

    /**
     * Unlike the other Default* classes here, which are built with new, this asks
     * DefaultSwanAppBgMusicPlayer.getInstance. Whether callers share one player therefore depends
     * on that class.
     */
    @Inject
    public static ISwanAppBgMusicPlayer provideBgMusicPlayer() {
        return DefaultSwanAppBgMusicPlayer.getInstance();
    }

    /**
     * Builds the DefaultSwanAppPkgLoadStatus nested in ISwanAppPkgLoadStatus.
     */
    @Inject
    public static ISwanAppPkgLoadStatus providePkgLoadStatus() {
        return new ISwanAppPkgLoadStatus.DefaultSwanAppPkgLoadStatus();
    }

    @Inject
    public static ISwanAppBlink provideBlink() {
        return new DefaultISwanAppBlinkImpl();
    }

    @Inject
    public static ISwanAppPrefetch providePrefetch() {
        return new DefaultSwanAppPrefetchImpl();
    }

    /**
     * BOS upload management comes from the facade upload factory's getInstance.
     */
    @Inject
    public static IBosManager provideBosManager() {
        return BosManagerFacadeImpl_Factory.getInstance();
    }

    @Inject
    public static ISwanAppPreload providePreload() {
        return new DefaultSwanAppPreloadImpl();
    }

    /**
     * Private behaviour is delegated to FacadeBoxPrivateBehavior_Factory.getInstance.
     */
    @Inject
    public static ISwanAppBoxPrivateBehavior provideBoxPrivateBehavior() {
        return FacadeBoxPrivateBehavior_Factory.getInstance();
    }

    @Inject
    public static ISwanAppPushId providePushId() {
        return new DefaultSwanAppPushIdImpl();
    }

    @Inject
    public static ISwanAppBrotliDecrypt provideBrotliDecrypt() {
        return new DefaultSwanAppBrotliDecrypt();
    }

    @Inject
    public static ISwanAppQRCode provideQRCode() {
        return new DefaultQRCodeImpl();
    }

    /**
     * Builds the DefaultSwanAppCalendarImpl nested in ISwanAppCalendar, new per call.
     */
    @Inject
    public static ISwanAppCalendar provideCalendar() {
        return new ISwanAppCalendar.DefaultSwanAppCalendarImpl();
    }

    @Inject
    public static ISwanAppAdQuickAppShortcut provideAdQuickAppShortcut() {
        return new DefaultSwanAppAdQuickAppShortcut();
    }

    /**
     * Card support returns a new DefaultSwanCardIoc from the swancard package.
     */
    @Inject
    public static ISwanCardIoc provideCardIoc() {
        return new DefaultSwanCardIoc();
    }

    /**
     * Builds the DefaultReadContacts nested in ISwanAppReadContacts.
     */
    @Inject
    public static ISwanAppReadContacts provideReadContacts() {
        return new ISwanAppReadContacts.DefaultReadContacts();
    }

    @Inject
    public static ISwanAppChooseMediaCompress provideChooseMediaCompress() {
        return new DefaultSwanAppChooseMediaCompressImpl();
    }

    /**
     * Real-name verification is obtained through the bdprivate account factory getInstance.
     */
    @Inject
    public static ISwanRealNameVerify provideRealNameVerify() {
        return SwanRealNameVerifyImpl_Factory.getInstance();
    }

    @Inject
    public static ISwanAppCloudRequest provideCloudRequest() {
        return new DefaultSwanAppCloudRequestImpl();
    }

    @Inject
    public static ISwanAppResourceRelease provideResourceRelease() {
        return new DefaultSwanAppResourceRelease();
    }

    /**
     * q below forwards here, so each call through either name constructs a new
     * DefaultSwanAppCommonParamImpl.
     */
    @Inject
    public static ISwanAppCommonParam provideCommonParam() {
        return new DefaultSwanAppCommonParamImpl();
    }

    /**
     * Code scanning is delegated to the host package's SwanAppScanCode_Factory.getInstance.
     */
    @Inject
    public static ISwanAppScanCode provideScanCode() {
        return SwanAppScanCode_Factory.getInstance();
    }

    @Inject
    public static ISwanAppRuntimeConfig provideRuntimeConfig() {
        return new DefaultSwanAppRuntimeConfigImpl();
    }

    @Inject
    public static ISensitiveDeviceInfo provideSensitiveDeviceInfo() {
        return new DefaultSensitiveDeviceInfoImpl();
    }

    /**
     * ISwanAppConfig is served by the host application's SwanAppConfigImpl, constructed per call
     * rather than taken from a factory.
     */
    @Inject
    public static ISwanAppConfig provideConfig() {
        return new SwanAppConfigImpl();
    }

    @Inject
    public static ISwanAppShareConfig provideShareConfig() {
        return new DefaultSwanAppShareConfigImpl();
    }

    /**
     * Content helper comes from the facade utils factory getInstance.
     */
    @Inject
    public static IContentHelper provideContentHelper() {
        return ContentHelperImpl_Factory.getInstance();
    }

    @Inject
    public static ISwanAppShortCut provideShortCut() {
        return new DefaultSwanAppShortCutImpl();
    }

    /**
     * Cookies use a new PrivateSwanAppCookieImpl per call, while provideOpenCookieSync below goes
     * through a factory. The two cookie-related providers obtain their objects differently.
     */
    @Inject
    public static ISwanAppCookie provideCookie() {
        return new PrivateSwanAppCookieImpl();
    }

    @Inject
    public static ISmartLaunchTracer provideLaunchTracer() {
        return new DefaultSmartLaunchTracer();
    }

    @Inject
    public static IOpenCookieSync provideOpenCookieSync() {
        return RealOpenCookieSyncImpl_Factory.getInstance();
    }

    @Inject
    public static ISwanAppSoManager provideSoManager() {
        return new DefaultSwanAppSoManager();
    }

    @Inject
    public static IDangerousPermissionManager provideDangerousPermissionManager() {
        return new DefaultDangerousPermissionManager();
    }

    /**
     * Social sharing is delegated to the host package's SwanAppSocialShare_Factory.getInstance.
     */
    @Inject
    public static ISwanAppSocialShare provideSocialShare() {
        return SwanAppSocialShare_Factory.getInstance();
    }

    @Inject
    public static ISwanAppDataChannelRegister provideDataChannelRegister() {
        return new DefaultSwanAppDataChannelRegisterImpl();
    }

    @Inject
    public static IStartVoiceRecognition provideStartVoiceRecognition() {
        return new DefaultStartVoiceRecognition();
    }

    @Inject
    public static ISwanAppDocument provideDocument() {
        return new DefaultSwanAppDocumentImpl();
    }

    /**
     * A/B testing comes from the factory's getInstance. getSwitchProvider and y0 below both
     * forward here, so all three names give what that factory returns.
     */
    @Inject
    public static ISwanAppAbTest provideAbTest() {
        return SwanAppAbTestImpl_Factory.getInstance();
    }

    @Inject
    public static IExceptionUploadManager provideExceptionUploadManager() {
        return new DefaultExceptionUploadManager();
    }

    /**
     * Account access is obtained from SwanAppAccountImpl_Factory.getInstance in the bdprivate
     * account package.
     */
    @Inject
    public static ISwanAppAccount provideAccount() {
        return SwanAppAccountImpl_Factory.getInstance();
    }

    // The names the engine's code reads these through (no providers of their own).

    public static Application c() {
        // Forwards to getApplication, so it returns the same value AppRuntime holds at call time.
        return getApplication();
    }

    public static Application getAppContext() {
        // A second name for getApplication, with identical behaviour to c.
        return getApplication();
    }

    public static ISwanImageLoader getImageLoader() {
        // Forwards to provideImageLoader, so each call still constructs a new loader.
        return provideImageLoader();
    }

    public static ISwanDevicePerformance getDeviceScoreProvider() {
        // Forwards to providePerformance; the device score provider and the performance provider
        // are the same implementation type.
        return providePerformance();
    }

    public static ISwanAppScreenshotImage getScreenshotImageProvider() {
        return new DefaultSwanAppScreenshotImage();
    }

    /**
     * Same result as provideAbTest, reached under a name that speaks of switches.
     */
    public static ISwanAppAbTest getSwitchProvider() {
        return provideAbTest();
    }

    /**
     * Also forwards to provideAbTest, making it the third route to that factory.
     */
    public static ISwanAppAbTest y0() {
        return provideAbTest();
    }

    /**
     * Forwards to provideCommonParam, returning a new DefaultSwanAppCommonParamImpl each call.
     */
    public static ISwanAppCommonParam q() {
        return provideCommonParam();
    }

    /**
     * SwanConfigRuntime is used without an import, so it resolves to this package. This returns
     * its static INSTANCE field rather than creating anything.
     */
    public static SwanConfigRuntime getConfigRuntime() {
        return SwanConfigRuntime.INSTANCE;
    }

    /**
     * Returns the static INSTANCE of SwanNetworkRuntime, also in this package.
     */
    public static SwanNetworkRuntime getNetworkRuntime() {
        return SwanNetworkRuntime.INSTANCE;
    }

    /**
     * Returns the static INSTANCE of SwanFrescoRuntime, matching the two accessors above.
     */
    public static SwanFrescoRuntime getFrescoRuntime() {
        return SwanFrescoRuntime.INSTANCE;
    }
}
