/*
 * Declares the callback interfaces for home–school lookups. Each reports an error code together
 * with a user, a customer list or a list of app data.
 */
package unnamed;

import com.tencent.wework.customerservice.api.CustomerManageDefine_Customer;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.homeschool.api.HomeSchoolAppData;

import java.util.List;

public abstract class HomeSchoolManagerBase {

    public interface UserCallback {

        void onUser(int errCode, User user);
    }

    public interface CustomerListCallback {

        void onCustomerList(int errCode, List<CustomerManageDefine_Customer> customerList);
    }

    public interface AppDataCallback {

        void onAppDataResult(int errCode, List<HomeSchoolAppData> appDataList);
    }


}
