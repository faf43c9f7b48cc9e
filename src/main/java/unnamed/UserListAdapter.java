/*
 * RecyclerView adapter for a list of user rows with amounts and of message rows; each item's
 * itemType picks one of three row layouts. bindData replaces the list, getItemViewType reports
 * each item's itemType, onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * the row. User details and member-name text are fetched asynchronously through IUserManager by
 * the items' loadUser and loadMemberNames, which pass results to ResultCallback3 callbacks that
 * update views captured at bind time. UserItem keeps the loaded user, and both item kinds keep the
 * formatted member names, so later binds can reuse stored values.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.User;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<CommonViewHolder> implements View.OnClickListener {
    private final LayoutInflater mLayoutInflater;

    /**
     * The caller's list is held by reference, not copied; it is null until bindData runs, and
     * getItemCount and getItemViewType treat that as empty.
     */
    private List<BaseItem> mArray = null;

    /**
     * itemType selects the layout and the binding branch: 1 and 2 expect a UserItem and 3 a
     * MessageItem, and an item whose class doesn't match its type is left unbound.
     */
    public static class BaseItem {
        public int itemType = 0;
    }

    public static class MessageItem extends BaseItem {
        public String label = null;
        public long amount = 0;
        public String memberNames = null;
        public String message = null;
        public int status = 0;
        public long userId = 0;
        public User mUser = null;
        public long[] userIds = null;
        public String mName = null;

        public MessageItem() {
            super();
            itemType = 3;
        }


        /**
         * Asks IUserManager for the single userId and passes users[0] on a 0 result code with a
         * non-empty array, otherwise null. The user is not stored in mUser, so each bind of this
         * item looks it up again.
         */
        public void loadUser(ResultCallback3<User> callback) {
            if (userId == 0) callback.call(null);
            IUserManager.get().getUserByIdWithScene(new long[]{userId}, 4,
                    0, new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int i, User[] users) {
                            if (i == 0 && users != null && users.length >= 1) {
                                callback.call(users[0]);
                            } else {
                                callback.call(null);

                            }
                        }
                    });
        }

        /**
         * With no userIds the callback gets an empty string at once. Otherwise the names are
         * formatted by count: one name, two names, or the first two names plus the total, so five
         * users give the first two display names and 5. The text is stored in memberNames, or an
         * empty string on failure, before the callback runs.
         */
        public void loadMemberNames(ResultCallback3<String> callback) {
            if (userIds == null) {
                callback.call("");
                return;
            }
            IUserManager.get().getUserByIdWithScene(userIds, 4,
                    0, new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int i, User[] users) {
                            if (i == 0 && users != null && users.length >= 1) {
                                if (users.length == 1) {
                                    memberNames = ResourceUtils.getString(R.string.hongbao_collector_name_user1_desc, new Object[]{users[0].getDisplayName()});
                                } else if (users.length == 2) {
                                    memberNames = ResourceUtils.getString(R.string.hongbao_collector_name_user2_desc, new Object[]{users[0].getDisplayName(), users[1].getDisplayName()});
                                } else {
                                    memberNames = ResourceUtils.getString(R.string.hongbao_collector_name_user3_desc, new Object[]{users[0].getDisplayName(), users[1].getDisplayName(), users.length});
                                }
                                callback.call(memberNames);
                            } else {
                                memberNames = "";
                                callback.call(memberNames);
                            }
                        }
                    });
        }
    }

    ;

    public static class UserItem extends BaseItem {
        public String label = null;
        /**
         * Shown as the row number in type 1 rows and used as the first format argument of the type
         * 2 detail text.
         */
        public int mIndex = 0;
        public String mName = null;
        public long amount = 0;
        public String memberNames = null;
        public long userId = 0;
        public long[] userIds = null;
        public User mUser = null;
        /**
         * Value 1 makes both user row types show displayText as the detail line; any other value
         * builds that line from memberNames.
         */
        public int displayMode = 0;
        public String displayText = "";

        public UserItem() {
            super();
            // Type 2, which binds a UserItem with another layout, needs itemType changed after
            // construction.
            itemType = 1;
        }


        /**
         * Unlike MessageItem.loadUser, this stores users[0] in mUser, but only when its remote id
         * equals userId; a mismatched user is reported as null and not stored, so a later bind
         * tries again.
         */
        public void loadUser(ResultCallback3<User> callback) {
            if (userId == 0) callback.call(null);
            IUserManager.get().getUserByIdWithScene(new long[]{userId}, 4,
                    0, new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int i, User[] users) {
                            if (i == 0 && users != null && users.length >= 1) {
                                // only cache the user if the result belongs to the requested id
                                if (users[0].getRemoteId() == userId) {
                                    mUser = users[0];
                                    callback.call(users[0]);
                                } else {
                                    callback.call(null);
                                }
                            } else {
                                callback.call(null);
                            }
                        }
                    });
        }

        /**
         * Same count-based formatting and storing of memberNames as MessageItem.loadMemberNames.
         */
        public void loadMemberNames(ResultCallback3<String> callback) {
            if (userIds == null) {
                callback.call("");
                return;
            }
            IUserManager.get().getUserByIdWithScene(userIds, 4,
                    0, new IGetUserByIdCallback() {
                        @Override
                        public void onResult(int i, User[] users) {
                            if (i == 0 && users != null && users.length >= 1) {
                                if (users.length == 1) {
                                    memberNames = ResourceUtils.getString(R.string.hongbao_collector_name_user1_desc, new Object[]{users[0].getDisplayName()});
                                } else if (users.length == 2) {
                                    memberNames = ResourceUtils.getString(R.string.hongbao_collector_name_user2_desc, new Object[]{users[0].getDisplayName(), users[1].getDisplayName()});
                                } else {
                                    memberNames = ResourceUtils.getString(R.string.hongbao_collector_name_user3_desc, new Object[]{users[0].getDisplayName(), users[1].getDisplayName(), users.length});
                                }
                                callback.call(memberNames);

                            } else {
                                memberNames = "";
                                callback.call(memberNames);
                            }
                        }
                    });
        }
    };


    public UserListAdapter(Context context) {
        // Only the inflater is kept; the context itself is not stored.
        mLayoutInflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the caller's list itself, so later changes to that list need another bindData or
     * notify call before they show.
     */
    public void bindData(List<BaseItem> array) {
        this.mArray = array;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (mArray == null) ? 0 : mArray.size();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getItemViewType(int position) {
        // The null check covers calls before bindData; otherwise the item's itemType is returned
        // as is and passed to onCreateViewHolder.
        return (mArray == null) ? 0 : mArray.get(position).itemType;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View rootView = null;
        // Types 1, 2 and 3 each have a layout; any other type falls back to the type 1 layout, but
        // onBindViewHolder binds nothing for it.
        switch (viewType) {
            case 1:
                // Inflating with a null parent means the root's layout_ attributes from the XML
                // are not applied.
                rootView = mLayoutInflater.inflate(R.layout.hongbao_collector_item_layout, null);
                break;
            case 2:
                rootView = mLayoutInflater.inflate(R.layout.hongbao_collector_right_layout, null);
                break;
            case 3:
                rootView = mLayoutInflater.inflate(R.layout.hongbao_message_right_layout, null);
                break;
            default:
                rootView = mLayoutInflater.inflate(R.layout.hongbao_collector_item_layout, null);
        }

        CommonViewHolder holder = new CommonViewHolder(rootView);
        rootView.setTag(holder);
        rootView.setOnClickListener(this);

        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder viewHolder, int position) {
        // There is no null check here; this runs only for positions below getItemCount, which is 0
        // while mArray is null.
        BaseItem item = mArray.get(position);

        switch (item.itemType) {
            case 1:
                if (item instanceof UserItem) {
                    UserItem userItem = (UserItem) item;
                    ((TextView) viewHolder.findView(R.id.hongbao_collector_index)).setText(String.valueOf(userItem.mIndex));
                    PhotoImageView headImage = (PhotoImageView) viewHolder.findView(R.id.collecthead_name_id);
                    final ConfigurableTextView nameText = (ConfigurableTextView) viewHolder.findView(R.id.hongbao_collector_name_id);

                    // A set mUser means an earlier loadUser succeeded, so the views are filled at
                    // once without a lookup.
                    if (userItem.mUser == null) {
                        userItem.loadUser(new ResultCallback3<User>() {
                            @Override
                            public void call(User item) {
                                // position is the value captured at bind time; if the holder has
                                // since moved or been rebound, the late result is dropped instead
                                // of writing one row's user into another row.
                                if (viewHolder.getAdapterPosition() != position) {
                                    return;
                                }
                                if (item != null) {
                                    headImage.setContact(item.getHeadUrl());
                                    nameText.setText(item.getDisplayName());
                                } else {
                                    nameText.setText(R.string.redenvelope_user_not_found);
                                }
                            }
                        });
                    } else {
                        headImage.setContact(userItem.mUser.getHeadUrl());
                        nameText.setText(userItem.mUser.getDisplayName());
                    }
                    headImage.setCircularMode(true);
                    final ConfigurableTextView detailView = (ConfigurableTextView) viewHolder.findView(R.id.hongbao_collector_name_detail_id);
                    if (userItem.displayMode == 1) {
                        detailView.setText(userItem.displayText);

                    } else {
                        // Names are fetched only while StringUtil.isEmpty reports memberNames
                        // empty; a successful fetch stores them, so later binds take the else
                        // branch.
                        if (StringUtil.isEmpty(userItem.memberNames)) {
                            userItem.loadMemberNames(new ResultCallback3<String>() {
                                @Override
                                public void call(String item) {
                                    // Hides the detail line when no names came back, otherwise
                                    // shows the from-who prefix followed by the names.
                                    detailView.setVisibility(StringUtil.isEmpty(item) ? View.GONE : View.VISIBLE);
                                    detailView.setText(TextUtils.concat(ResourceUtils.getString(R.string.conversationAddTicket_from_who), item));
                                }
                            });
                        } else {
                            detailView.setVisibility(StringUtil.isEmpty(userItem.memberNames) ? View.GONE : View.VISIBLE);
                            detailView.setText(TextUtils.concat(ResourceUtils.getString(R.string.conversationAddTicket_from_who), userItem.memberNames));
                        }
                    }
                    ((ConfigurableTextView) viewHolder.findView(R.id.hongbao_collector_amount)).setText(String.valueOf(((float) userItem.amount)/100.0f));
                    // Holders are reused within a view type, so this picture's visibility and the
                    // divider are set on every bind; type 1 always hides the picture while type 3
                    // always shows it.
                    viewHolder.findView(R.id.show_luck_best_pic).setVisibility(View.GONE);
                    viewHolder.findView(R.id.hongbao_list_divider).setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (item instanceof UserItem) {
                    UserItem userItem = (UserItem) item;
                    final ConfigurableTextView nameText = (ConfigurableTextView) viewHolder.findView(R.id.hongbao_collector_name_id);

                    if (userItem.mUser == null) {
                        userItem.loadUser(new ResultCallback3<User>() {

                            @Override
                            public void call(User item) {
                                if (item != null) {
                                    nameText.setText(item.getDisplayName());
                                } else {
                                    nameText.setText(R.string.redenvelope_user_not_found);
                                }
                            }
                        });
                    } else {
                        nameText.setText(userItem.mUser.getDisplayName());
                    }


                    final ConfigurableTextView textViewView = (ConfigurableTextView) viewHolder.findView(R.id.hongbao_collector_name_detail_id);
                    if (userItem.displayMode == 1) {
                        // With displayMode 1, displayText replaces the detail line and no member
                        // names are loaded.
                        textViewView.setText(userItem.displayText);
                    } else {
                        if (StringUtil.isEmpty(userItem.memberNames)) {
                            userItem.loadMemberNames(new ResultCallback3<String>() {
                                @Override
                                public void call(String item) {
                                    // The amount is divided by 100 as a float before formatting,
                                    // as in the other rows, so 1234 shows as 12.34 and 100 as 1.0;
                                    // index, names and that amount fill one formatted string.
                                    textViewView.setText(ResourceUtils.getString(R.string.redenvelope_random_order, new Object[]{userItem.mIndex, item, String.valueOf(((float)userItem.amount)/100.0f)}));
                                }
                            });
                        } else {
                            textViewView.setText(ResourceUtils.getString(R.string.redenvelope_random_order, new Object[]{userItem.mIndex, userItem.memberNames, String.valueOf(((float)userItem.amount)/100.0f)}));
                        }
                    }
                    viewHolder.findView(R.id.hongbao_list_divider).setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (item instanceof MessageItem) {
                    MessageItem messageItem = (MessageItem) item;
                    final PhotoImageView headImage = (PhotoImageView) viewHolder.findView(R.id.collecthead_name_id);
                    final ConfigurableTextView nameText = (ConfigurableTextView) viewHolder.findView(R.id.hongbao_message_right_text_id);
                    // MessageItem.loadUser never sets mUser, so this branch runs only if mUser was
                    // filled before binding.
                    if (messageItem.mUser == null) {
                        messageItem.loadUser(new ResultCallback3<User>() {
                            @Override
                            public void call(User item) {
                                if (item != null) {
                                    headImage.setContact(item.getHeadUrl());
                                    nameText.setText(item.getDisplayName());
                                } else {
                                    nameText.setText(R.string.redenvelope_user_not_found);
                                }
                            }
                        });
                    } else {
                        headImage.setContact(messageItem.mUser.getHeadUrl());
                        nameText.setText(messageItem.mUser.getDisplayName());
                    }
                    headImage.setCircularMode(true);

                    TextView textView1 = (TextView) viewHolder.findView(R.id.hongbao_message_detail_id);
                    // An empty message falls back to the default message string.
                    if (!StringUtil.isEmpty(messageItem.message)) {
                        textView1.setText(messageItem.message);
                    } else {
                        textView1.setText(ResourceUtils.getString(R.string.redenvelope_default_message));
                    }
                    ((ConfigurableTextView) viewHolder.findView(R.id.hongbao_collector_amount)).setText(String.valueOf(((float)messageItem.amount)/100.0f));
                    final ConfigurableTextView detailView = (ConfigurableTextView) viewHolder.findView(R.id.hongbao_message_from_id);
                    // Same lookup and from-who text as the type 1 detail line, written to the
                    // message row's from view.
                    if (StringUtil.isEmpty(messageItem.memberNames)) {
                        messageItem.loadMemberNames(new ResultCallback3<String>() {
                            @Override
                            public void call(String item) {
                                detailView.setVisibility(StringUtil.isEmpty(item) ? View.GONE : View.VISIBLE);
                                detailView.setText(TextUtils.concat(ResourceUtils.getString(R.string.conversationAddTicket_from_who), item));
                            }
                        });
                    } else {
                        detailView.setVisibility(StringUtil.isEmpty(messageItem.memberNames) ? View.GONE : View.VISIBLE);
                        detailView.setText(TextUtils.concat(ResourceUtils.getString(R.string.conversationAddTicket_from_who),messageItem.memberNames));
                    }
                    viewHolder.findView(R.id.show_luck_best_pic).setVisibility(View.VISIBLE);
                }
                break;
        }

    }

}
