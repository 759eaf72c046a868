// Stand-in for the maker's closed sign-in SDK (sapi2): its pages (account center, address
// manager, QR login confirmation) answer at once for the account signed in through
// SapiAccountManager. The address manager has no page here: it answers with chosenAddress when
// whoever plays the user (device runner, tests) set one, else as closed without a choice; the
// addresses it lists and saves are the user's on the servers (addressBook).
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.QrLoginCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.result.AddressManageResult;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.QrLoginResult;
import com.baidu.sapi2.shell.result.WebAuthResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PassportSDK {
    public static final PassportSDK instance = new PassportSDK();
    /**
     * The address the user picks in the next address manager page (keys name, mobile, addrRegion,
     * addrInfo, addrId); null: the user closes it without picking. One of the listed addresses
     * (by addrId) is answered as the servers hold it; one without addrId is a new address the user
     * enters, which the page saves in the region where the host's location callback places the
     * device, then picks.
     */
    public static Map<String, String> chosenAddress;
    /** The user's addresses as the servers keep them; null while no server serves them. */
    public static AddressBook addressBook;

    /** Address maps have the keys of chosenAddress. */
    public interface AddressBook {
        List<Map<String, String>> list(String bduss);

        /** Saves a new address (name, mobile, addrInfo) in the region at the located point. */
        Map<String, String> add(String bduss, Map<String, String> address, double latitude, double longitude);
    }

    public static PassportSDK getInstance() {
        return instance;
    }

    public static SapiAccount session() {
        return SapiAccountManager.getInstance().getSession();
    }

    /**
     * Result 0 when dto.bduss is the signed-in session's, else -10001 (login needed); after the
     * host logs the user in, loginSuc opens the center again for the new session.
     */
    public void loadAccountCenter(final AccountCenterCallback callback, final AccountCenterDTO dto) {
        SapiAccount account = session();
        boolean valid = account != null && account.bduss != null && account.bduss.equals(dto.bduss);
        AccountCenterResult result = new AccountCenterResult() {
            @Override
            public void loginSuc() {
                SapiAccount now = session();
                dto.bduss = now == null ? null : now.bduss;
                callback.onBdussChange();
                loadAccountCenter(callback, dto);
            }
        };
        result.setResultCode(valid ? 0 : AccountCenterResult.ERROR_CODE_LOGIN);
        callback.onFinish(result);
    }

    public void loadAddressManage(Context context, AddressManageDTO dto, AddressManageCallback callback) {
        AddressManageResult result = new AddressManageResult();
        if (session() == null) {
            result.setResultCode(AddressManageResult.ERROR_CODE_LOGIN);
        } else if (chosenAddress == null) {
            result.setResultCode(AddressManageResult.ERROR_CODE_CANCEL);
        } else if (chosenAddress.get("addrId") == null && addressBook != null && dto.mapStatusAndLocateCallback != null) {
            // A new address: the page locates the device for its region, saves it and picks it.
            final Map<String, String> entered = chosenAddress;
            final String bduss = session().bduss;
            dto.mapStatusAndLocateCallback.requestLocation((latitude, longitude) -> {
                result.setResultCode(0);
                result.map = addressBook.add(bduss, entered, latitude, longitude);
                callback.onFinish(result);
            });
            return;
        } else {
            result.setResultCode(0);
            result.map = chosenAddress;
            // An address of the list is answered as the servers hold it.
            for (Map<String, String> listed : addressBook == null ? new ArrayList<Map<String, String>>()
                    : addressBook.list(session().bduss)) {
                if (listed.get("addrId").equals(chosenAddress.get("addrId"))) {
                    result.map = listed;
                }
            }
        }
        callback.onFinish(result);
    }

    /**
     * Confirms the login that the scanned code asks for with the signed-in account; without one
     * the user must log in on this device first (onLocalLogin), and the scan ends unconfirmed.
     */
    public void loadQrLogin(QrLoginCallback callback, String qrUrl) {
        QrLoginResult result = new QrLoginResult();
        if (session() == null) {
            callback.onLocalLogin(new WebAuthResult());
            result.setResultCode(AccountCenterResult.ERROR_CODE_LOGIN);
        } else {
            result.setResultCode(0);
        }
        callback.onFinish(result);
    }
}
