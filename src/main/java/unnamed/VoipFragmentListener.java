package unnamed;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.multitalk.data.IOnVoipEventLisnter;

//为Fragment拓展的UI通信接口
public interface VoipFragmentListener extends IOnVoipEventLisnter {
    //获取所属Fragment
    SuperFragment getFragment();
}
