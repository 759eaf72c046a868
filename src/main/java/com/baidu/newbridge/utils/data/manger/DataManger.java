/*
 * Maps model classes to storage strategies and routes get, save and clear calls through them. The
 * constructor registers each known model class with a BaseSaveType subclass and, for some, an
 * AccountKey key class. getSaveType creates the strategy by reflection on first use and caches it
 * in that class's SaveDataModel, so later calls for the class share one instance. Unregistered
 * classes get a new SPCacheSave on every call. Shared access goes through the instance created on
 * the first getInstance call.
 */
package com.baidu.newbridge.utils.data.manger;

import com.baidu.newbridge.debug.domain.DebugDomainListModel;
import com.baidu.newbridge.detail.model.AddressItemModel;
import com.baidu.newbridge.main.enquiry.model.CacheEnquiryData;
import com.baidu.newbridge.main.home.model.HomeHeadModel;
import com.baidu.newbridge.main.home.model.HomeNoticeListModel;
import com.baidu.newbridge.main.home.model.HomeRecommendList;
import com.baidu.newbridge.main.im.model.SessionModel;
import com.baidu.newbridge.main.im.utils.DraftCacheModel;
import com.baidu.newbridge.main.mine.model.EnquiryCountModel;
import com.baidu.newbridge.main.mine.model.OrderMangerCacheModel;
import com.baidu.newbridge.main.mine.model.PushSetModel;
import com.baidu.newbridge.main.shop.model.ShoppingCarResultModel;
import com.baidu.newbridge.search.model.SearchHistoryGoodsModel;
import com.baidu.newbridge.search.model.SearchHistorySellerModel;
import com.baidu.newbridge.utils.data.model.SaveDataModel;
import com.baidu.newbridge.utils.data.save.AccountKey;
import com.baidu.newbridge.utils.data.save.BaseSaveType;
import com.baidu.newbridge.utils.data.save.SPAndMemorySave;
import com.baidu.newbridge.utils.data.save.SPCacheSave;
import com.baidu.newbridge.utils.data.save.SaveKey;
import com.baidu.newbridge.utils.user.AccountInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 介绍：此类控制app的数据存储
 */
public class DataManger {
    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static DataManger instance;
    /**
     * Keyed by exact class; lookups use the runtime class, so a subclass of a registered model is
     * not matched and gets the default strategy.
     */
    public Map<Class, SaveDataModel> saveModels = new HashMap<>();

    public static DataManger getInstance() {
        if (instance == null) {
            instance = new DataManger();
        }
        return instance;
    }

    /**
     * Registering a class again replaces its earlier entry; no class here is registered twice.
     */
    public DataManger() {
        register(AccountInfo.class, SPAndMemorySave.class);
        register(PushSetModel.class, SPCacheSave.class);
        register(HomeHeadModel.class, SPCacheSave.class);
        register(HomeRecommendList.class, SPCacheSave.class);
        register(DebugDomainListModel.class, SPAndMemorySave.class);
        // Classes registered with AccountKey get a fresh AccountKey handed to their strategy's
        // setKey when the strategy is first created.
        registerWithKey(SessionModel.class, SPCacheSave.class, AccountKey.class);
        register(CacheEnquiryData.class, SPCacheSave.class);

        register(SearchHistorySellerModel.class, SPCacheSave.class);
        register(SearchHistoryGoodsModel.class, SPCacheSave.class);
        registerWithKey(EnquiryCountModel.class, SPCacheSave.class, AccountKey.class);
        registerWithKey(ShoppingCarResultModel.class, SPCacheSave.class, AccountKey.class);
        registerWithKey(AddressItemModel.class, SPCacheSave.class, AccountKey.class);
        registerWithKey(OrderMangerCacheModel.class, SPCacheSave.class, AccountKey.class);
        registerWithKey(DraftCacheModel.class, SPAndMemorySave.class, AccountKey.class);
        register(HomeNoticeListModel.class, SPCacheSave.class);
    }

    public final void register(Class clazz, Class<? extends BaseSaveType> baseSaveTypeClass) {
        // A null key class means initSaveType skips setKey for this model.
        registerWithKey(clazz, baseSaveTypeClass, null);
    }

    public final void registerWithKey(Class clazz, Class<? extends BaseSaveType> baseSaveTypeClass, Class<? extends SaveKey> keyClass) {
        SaveDataModel saveDataModel = new SaveDataModel();
        // Only the classes are stored here; instances are built later in initSaveType.
        saveDataModel.keyType = keyClass;
        saveDataModel.saveType = baseSaveTypeClass;
        saveModels.put(clazz, saveDataModel);
    }

    public BaseSaveType createDefaultSaveType() {
        // A new, keyless instance each call; it is not cached, so unregistered classes never share
        // one strategy object.
        return new SPCacheSave();
    }

    /**
     * 获取保存数据类型
     *
     * @param clazz
     * @return
     */
    public final BaseSaveType getSaveType(Class clazz) {
        SaveDataModel saveDataModel = saveModels.get(clazz);
        if (saveDataModel == null) {
            // 未注册的类使用默认存储方式
            return createDefaultSaveType();
        }
        // Creation is deferred until first use. If it fails, saveInstance stays null, null is
        // returned, and the next call tries again.
        if (saveDataModel.saveInstance == null) {
            initSaveType(saveDataModel);
        }
        return saveDataModel.saveInstance;
    }

    public final void initSaveType(SaveDataModel saveDataModel) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; otherwise the
            // exception is caught and printed. If only the key creation fails, the strategy stays
            // cached without a key.
            BaseSaveType baseSaveType = saveDataModel.saveType.newInstance();
            saveDataModel.saveInstance = baseSaveType;
            if (saveDataModel.keyType != null) {
                baseSaveType.setKey((SaveKey) saveDataModel.keyType.newInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getData(Class clazz) {
        BaseSaveType baseSaveType = getSaveType(clazz);
        // A null here comes only from a registered class whose strategy could not be created; the
        // result is then null.
        if (baseSaveType == null) {
            return null;
        }
        return baseSaveType.get(clazz);
    }

    public void saveData(Object o) {
        if (o == null) {
            return;
        }
        // The runtime class picks both the strategy and the storage slot, so saving a subclass
        // instance does not reach its parent's registration.
        BaseSaveType baseSaveType = getSaveType(o.getClass());
        // Nothing is saved when the strategy could not be created; the data is silently dropped.
        if (baseSaveType == null) {
            return;
        }
        baseSaveType.save(o.getClass(), o);
    }

    public void clearData(Class clazz) {
        BaseSaveType baseSaveType = getSaveType(clazz);
        // Same null check as in saveData; if there is no strategy, nothing is cleared.
        if (baseSaveType == null) {
            return;
        }
        baseSaveType.clear(clazz);
    }

}
