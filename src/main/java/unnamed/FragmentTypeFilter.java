/*
 * Base filter that tells a call screen which fragment class to show and how to classify fragment
 * classes. Subclasses supply getFragmentClass and override the predicates; by default the
 * share-doc, invite and hidden checks reject every class and the main check accepts every class.
 */
package unnamed;

//Fragment类型过滤器
public abstract class FragmentTypeFilter {
    //region 成员函数
    //region static
    public static Class<? extends VoipFragmentListener> getFragmentClassOf(VoipFragmentListener fragment) {
        // A null fragment yields null rather than throwing.
        if (fragment == null) {
            return null;
        }

        // The cast holds because getClass on a VoipFragmentListener instance is always a subtype
        // of that interface.
        return (Class<? extends VoipFragmentListener>)fragment.getClass();
    }
    //endregion

    //region public
    //获取主Fragment对应的类
    public abstract Class<? extends VoipFragmentListener> getFragmentClass();

    //是否允许共享文档
    public boolean isShareDocAllowed(Class<? extends VoipFragmentListener> fragmentClass) {
        return false;
    }

    //判断一个Fragment是否可以用于邀请成员
    public boolean isInviteFragment(Class<? extends VoipFragmentListener> fragmentClass) {
        return false;
    }

    //判断一个Fragment是否在进入隐藏模式时使用
    public boolean isHiddenFragment(Class<? extends VoipFragmentListener> fragmentClass) {
        return false;
    }

    //判断是否是主Fragment
    public boolean isMainFragment(Class<? extends VoipFragmentListener> fragmentClass) {
        // Returning true here means a subclass that does not override this treats any class as
        // main.
        return true;
    }
    //endregion
    //endregion
}
