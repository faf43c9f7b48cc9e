/*
 * Feeds a RecyclerView whose rows are saved business cards mixed with section titles, an
 * import-count footer, an empty placeholder and a horizontal card stack. Callers pass a list of
 * Item objects to bindData. Each item's view type picks the layout in onCreateViewHolder, and the
 * holder class picks the branch in onBindViewHolder. BusinessCardItem2 wraps the card protobufs,
 * reads fields by numeric type, and loads display names and images asynchronously. Each of those
 * callbacks re-checks a position tag so a recycled row is not painted with another row's data. The
 * editMode and cardStack flags are read only while binding and change what a card row shows.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.model.BusinessCard;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwBusinesscard;
import com.tencent.wework.foundation.observer.IBusinessCardObserver;
import com.tencent.wework.login.api.IAccount;

import unnamed.NameCardWallItems.Item;

import java.util.ArrayList;
import java.util.List;

public class NameCardWallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Email domains that stop the logo-from-email path in onBindViewHolder when found in the
     * card's first type-6 field. Matching uses contains, so a domain appearing anywhere in the
     * string counts.
     */
    private static final String[] freeMailDomains = {
            "163.com",
            "qq.com",
            "126.com",
            "exchange.com",
            "gmail.com",
            "outlook.com"
    };

    /**
     * Rows in display order. bindData stores the caller's list reference as is, so index lookups
     * and click handlers read that same list.
     */
    private List<Item> mArray = new ArrayList<>();
    /**
     * Both flags are read only during binding, so a change shows after the next rebind. cardStack
     * also hides tags and switches the pin check from the shared-card flag to the card's own top
     * flag.
     */
    private boolean editMode = false;
    private boolean cardStack = false;
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Shared by card, footer and stack rows; while it is null, clicks do nothing.
     */
    private OnItemClickListener listener = null;

    public void setListener(OnItemClickListener listener)
    {
        this.listener = listener;
    }

    public interface OnItemClickListener
    {
        void onItemClick(int position, Item item);
    }

    public NameCardWallAdapter(Context context)
    {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and redraws every row. A null list is accepted and gives zero rows through
     * getItemCount.
     */
    public void bindData(List<Item> arr)
    {
        mArray = arr;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return mArray == null ? 0 : mArray.size();
    }

    /**
     * Returns the item's stored type, which onCreateViewHolder maps to a layout: 0 card, 1 title,
     * 3 stack, 4 empty, 5 footer, and any other value a card.
     */
    @Override
    public int getItemViewType(int position)
    {
        return mArray.get(position).getViewType();
    }

    /**
     * Linear search over card rows (view type 0) that compares the email field ignoring case. A
     * null email and a miss both return 0, the same value as a hit on the first row. For example,
     * a match only at index 4 returns 4, and no match returns 0.
     */
    public int indexOfEmail(String email)
    {
        if (email == null)
        {
            return 0;
        }
        for (int idx = 0; idx < getItemCount(); idx++)
        {
            if (mArray.get(idx).getViewType() == 0)
            {
                if (email.equalsIgnoreCase(((BusinessCardItem2) mArray.get(idx)).email))
                    return idx;
            }
        }
        return 0;
    }

    /**
     * Same scan as indexOfEmail but keyed on getCardId, and it also returns 0 when no card row
     * matches.
     */
    public int indexOfCardId(long cardId)
    {
        for (int idx = 0; idx < getItemCount(); idx++)
        {
            if (mArray.get(idx).getViewType() == 0)
            {
                if (((BusinessCardItem2) mArray.get(idx)).getCardId() == cardId)
                    return idx;
            }
        }
        return 0;
    }

    /**
     * Branches on the holder class, not the view type. Each branch casts the item at the same
     * position, so an item's view type must match the holder that onCreateViewHolder built for it,
     * or the cast fails.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof CardViewHolder)
        {
            final CardViewHolder cardHolder = (CardViewHolder) holder;
            BusinessCardItem2 item = (BusinessCardItem2) mArray.get(position);
            // Company comes from field type 8, then type 2, then a string resource. For example,
            // with type 8 empty and type 2 set to "ABC", the row shows "ABC".
            String company = item.getValue(8);
            if (StringUtils.isEmpty(company))
            {
                company = item.getValue(2);
            }
            cardHolder.companyTv.setText(company.length() > 0 ? company : ResourceUtils.getString(R.string.ca1));
            cardHolder.nameTv.setText(item.getValue(1));
            // A blank position uses INVISIBLE rather than GONE, so the view keeps its space and
            // the row layout keeps its shape.
            if (item.getValue(3).length() > 0)
            {
                cardHolder.positionTv.setVisibility(View.VISIBLE);
                cardHolder.positionTv.setText(item.getValue(3));
            }
            else
            {
                cardHolder.positionTv.setVisibility(View.INVISIBLE);
            }
            // The position is read at click time, not captured at bind time, because rows can move
            // after binding. A negative value means the holder has no current position, and the
            // click is dropped.
            cardHolder.root.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (listener != null)
                    {
                        if (cardHolder.getAdapterPosition() < 0)
                            return;
                        listener.onItemClick(cardHolder.getAdapterPosition(), mArray.get(cardHolder.getAdapterPosition()));
                    }
                }
            });
            // tag
            ArrayList<WwBusinesscard.TagItem> tags = item.getTags();
            // Resets every tag view first, because the holder may be recycled from a row that
            // showed more tags. getTags yields at most three, one per tag view, each with its own
            // background.
            cardHolder.hideTags();
            if (tags.size() > 0 && !cardStack)
            {
                cardHolder.setTagsVisible(true);
                for (int i = 0; i < tags.size(); i++)
                {
                    if (i == 0)
                    {
                        cardHolder.tag1Tv.setVisibility(View.VISIBLE);
                        cardHolder.tag1Tv.setText(new String(tags.get(i).name));
                        cardHolder.tag1Tv.setBackgroundResource(R.drawable.back_card_tag1_bg);
                        cardHolder.tag1Tv.setTextColor(ResourceUtils.getColor(R.color.j));
                    }
                    else if (i == 1)
                    {
                        cardHolder.tag2Tv.setVisibility(View.VISIBLE);
                        cardHolder.tag2Tv.setText(new String(tags.get(i).name));
                        cardHolder.tag2Tv.setBackgroundResource(R.drawable.back_card_tag2_bg);
                        cardHolder.tag2Tv.setTextColor(ResourceUtils.getColor(R.color.j));
                    }
                    else if (i == 2)
                    {
                        cardHolder.tag3Tv.setVisibility(View.VISIBLE);
                        cardHolder.tag3Tv.setText(new String(tags.get(i).name));
                        cardHolder.tag3Tv.setBackgroundResource(R.drawable.back_card_tag3_bg);
                        cardHolder.tag3Tv.setTextColor(ResourceUtils.getColor(R.color.j));
                    }
                }
            }
            else
            {
                cardHolder.setTagsVisible(false);
            }
            // In edit mode the source line is hidden, and the edit area's layout params are set to
            // width 20 and height 51 in raw pixels.
            if (editMode && !cardStack)
            {
                // The position tag is set in both branches because the display-name callback
                // compares it with the holder's current position.
                cardHolder.sourceTv.setTag(position);
                cardHolder.sourceTv.setVisibility(View.GONE);
                cardHolder.editArea.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardHolder.editArea.getLayoutParams();
                params.width = 20;
                params.height = 51;
                cardHolder.editArea.setLayoutParams(params);
            }
            else
            {
                cardHolder.sourceTv.setTag(position);
                cardHolder.sourceTv.setVisibility(View.VISIBLE);
                cardHolder.editArea.setVisibility(View.VISIBLE);
                // The display name may arrive after binding. The callback writes it only if the
                // tag stored here still equals the holder's adapter position, so a holder rebound
                // to another row keeps its own text. In stack mode no name is loaded.
                if (!cardStack)
                {
                    ((BusinessCardItem2) mArray.get(position)).loadDisplayName(new ResultCallback3<String>()
                    {
                        @Override
                        public void call(String res)
                        {
                            if ((Integer) (cardHolder.sourceTv.getTag()) == cardHolder.getAdapterPosition())
                            {
                                cardHolder.sourceTv.setText(ResourceUtils.getString(R.string.ca7, res));
                            }
                        }
                    });
                }
            }

            //logo
            boolean isTencent = false;
            // Logo choice, in priority order. An attached card whose first type-6 value contains
            // the marker string shows the built-in logo. Otherwise a logo_from_email value is used
            // unless that email matched a free-mail domain, then a logo_image_url, and finally the
            // card photo in the avatar view. Without an attached card neither flag can be set.
            boolean isFreeMail = false;
            if (item.card != null)
            {
                if (item.card.getFieldList(6).size() > 0)
                {
                    // Only the first type-6 field of the attached card is examined.
                    String email = StringUtils.bytesToString(item.card.getFieldList(6).get(0).fieldValue);
                    if (email.contains("corp.example"))
                    {
                        isTencent = true;
                        cardHolder.logoIv.setVisibility(View.VISIBLE);
                        cardHolder.logoIv.setImageResource(R.drawable.wework_logo);
                        cardHolder.avatar.setVisibility(View.GONE);
                    }
                    else
                    {
                        for (int i = 0; i < freeMailDomains.length; i++)
                        {
                            if (email.contains(freeMailDomains[i]))
                            {
                                isFreeMail = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (!isTencent)
            {
                // Each image branch first shows a placeholder and tags the view with the position.
                // It then applies the bitmap returned directly if there is one. A bitmap delivered
                // to the callback is applied only while the view's tag still matches the holder's
                // position.
                if (item.getLogoEmail().length() > 0 && !isFreeMail)
                {
                    cardHolder.logoIv.setTag(position);
                    cardHolder.logoIv.setImageResource(R.drawable.b6_);
                    cardHolder.logoIv.setVisibility(View.VISIBLE);
                    cardHolder.avatar.setVisibility(View.GONE);

                    Bitmap bitmap = ((BusinessCardItem2) mArray.get(position)).loadImage(item.getLogoEmail(), new ResultCallback3<Bitmap>()
                    {
                        @Override
                        public void call(Bitmap bitmap)
                        {
                            applyBitmap(bitmap);
                        }

                        private void applyBitmap(Bitmap bitmap)
                        {
                            if ((Integer) (cardHolder.logoIv.getTag()) == cardHolder.getAdapterPosition())
                                cardHolder.logoIv.setImageBitmap(bitmap);
                        }
                    });
                    if (bitmap != null)
                    {
                        cardHolder.logoIv.setImageBitmap(bitmap);
                    }
                }
                else if (item.getLogoImageUrl().length() > 0)
                {
                    cardHolder.logoIv.setTag(position);
                    cardHolder.logoIv.setImageResource(R.drawable.b6_);
                    cardHolder.logoIv.setVisibility(View.VISIBLE);
                    cardHolder.avatar.setVisibility(View.GONE);

                    // Passing false keeps the logo as loaded. The avatar branch below passes true,
                    // so the photo is rotated by the card's stored angle.
                    Bitmap bitmap = ((BusinessCardItem2) mArray.get(position)).loadAdjustedImage(item.getLogoImageUrl(), new ResultCallback3<Bitmap>()
                    {
                        @Override
                        public void call(Bitmap bitmap)
                        {
                            applyBitmap(bitmap);
                        }

                        private void applyBitmap(Bitmap bitmap)
                        {
                            if ((Integer) (cardHolder.logoIv.getTag()) == cardHolder.getAdapterPosition())
                                cardHolder.logoIv.setImageBitmap(bitmap);
                        }

                    }, false);
                    if (bitmap != null)
                    {
                        cardHolder.logoIv.setImageBitmap(bitmap);
                    }
                }
                else
                {
                    cardHolder.avatar.setTag(position);
                    cardHolder.avatar.setImageResource(R.drawable.b6_);
                    cardHolder.avatar.setVisibility(View.VISIBLE);
                    cardHolder.logoIv.setVisibility(View.GONE);

                    Bitmap bitmap = ((BusinessCardItem2) mArray.get(position)).loadAdjustedImage(item.getImageUrl(), new ResultCallback3<Bitmap>()
                    {
                        @Override
                        public void call(Bitmap bitmap)
                        {
                            applyBitmap(bitmap);
                        }

                        private void applyBitmap(Bitmap bitmap)
                        {
                            if ((Integer) (cardHolder.avatar.getTag()) == cardHolder.getAdapterPosition())
                                cardHolder.avatar.setImageBitmap(bitmap);
                        }

                    }, true);
                    if (bitmap != null)
                    {
                        cardHolder.avatar.setImageBitmap(bitmap);
                    }
                }
            }

            // style
            switch (item.style)
            {
                // setStyle keeps style within 0..3, the four cases here. A value outside these
                // cases would leave the recycled holder's previous background in place.
                case 0:
                    cardHolder.styleBackground.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.oj));
                    break;
                case 1:
                    cardHolder.styleBackground.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ol));
                    break;
                case 2:
                    cardHolder.styleBackground.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.ok));
                    break;
                case 3:
                    cardHolder.styleBackground.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.oh));
                    break;
            }

            // top pin
            if (item.isSharedTop() && !cardStack
                    || item.isTop() && cardStack)
            {
                // In the normal list the pin follows the shared-card top flag; in stack mode it
                // follows the card's own top flag. When a row is not pinned, stack mode hides the
                // edit area, while the normal list leaves it as set above.
                cardHolder.sourceTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_stayup_pin, 0, 0, 0);
                cardHolder.editArea.setVisibility(View.VISIBLE);
            }
            else
            {
                cardHolder.sourceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (cardStack)
                    cardHolder.editArea.setVisibility(View.GONE);
            }

            // Only the row at the final index shows the bottom line view.
            if (position == mArray.size() - 1)
            {
                cardHolder.bottomLine.setVisibility(View.VISIBLE);
            }
            else
            {
                cardHolder.bottomLine.setVisibility(View.GONE);
            }
        }
        else if (holder instanceof TitleViewHolder)
        {
            final TitleViewHolder titleHolder = (TitleViewHolder) holder;
            TitleItem item = (TitleItem) mArray.get(position);

            titleHolder.titleTv.setText(item.title);
        }
        else if (holder instanceof FooterViewHolder)
        {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            ImportCountItem item = (ImportCountItem) mArray.get(position);
            // The label embeds the item's count, which is fixed in the ImportCountItem
            // constructor.
            String text = "导入" + item.mCount + "张历史名片";

            footerHolder.footerTv.setText(text);
            footerHolder.footerTv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (listener != null)
                    {
                        if (footerHolder.getAdapterPosition() < 0)
                            return;
                        listener.onItemClick(footerHolder.getAdapterPosition(), mArray.get(footerHolder.getAdapterPosition()));
                    }
                }
            });
        }
        else if (holder instanceof CardStackViewHolder)
        {
            // Hands the whole inner list and the outer listener to the nested adapter. Clicks on
            // stacked cards therefore report a position within the stack list, not the outer row
            // position.
            final CardStackViewHolder cardStackViewHolder = (CardStackViewHolder) holder;
            CardStackItem item = (CardStackItem) mArray.get(position);
            cardStackViewHolder.bindCards(item.mDataList);
            cardStackViewHolder.setItemClickListener(listener);

        }
        else if (holder instanceof EmptyViewHolder)
        {
            // nothing to bind for the empty view
        }
    }

    /**
     * Type 2, type 0 and any unknown type all use the card layout and CardViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case 5:
                View footerView = mLayoutInflater.inflate(R.layout.be, parent, false);
                return new FooterViewHolder(footerView);
            case 4:
                View emptyView = mLayoutInflater.inflate(R.layout.bf, parent, false);
                return new EmptyViewHolder(emptyView);
            case 3:
                View cardStackView = mLayoutInflater.inflate(R.layout.bc, parent, false);
                return new CardStackViewHolder(cardStackView, mContext);
            case 1:
                View titleView = mLayoutInflater.inflate(R.layout.bd, parent, false);
                return new TitleViewHolder(titleView);
            case 0:
            default:
                View businessView = mLayoutInflater.inflate(R.layout.bb, parent, false);
                return new CardViewHolder(businessView);
        }
    }

    /**
     * This setter does not notify the adapter, so rows already bound keep their old look until
     * they are rebound.
     */
    public void setCardStack(boolean cardStack)
    {
        this.cardStack = cardStack;

    }

    /**
     * Like setCardStack, this only stores the flag and needs a later refresh to show.
     */
    public void setEditMode(boolean editMode)
    {
        this.editMode = editMode;
    }

    /**
     * Placeholder row; onBindViewHolder leaves it untouched.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout root;

        public EmptyViewHolder(View view)
        {
            super(view);
            root = (LinearLayout) view.findViewById(R.id.f1);
        }
    }

    static class TitleItem extends Item
    {
        String title;
    }

    /**
     * Footer row carrying the import count. The constructor sets view type 5 so that
     * onCreateViewHolder builds a FooterViewHolder for it.
     */
    public static class ImportCountItem extends Item
    {
        int mCount = 0;

        public ImportCountItem(int count)
        {
            setViewType(5);
            mCount = count;
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout root;
        TextView titleTv;

        public TitleViewHolder(View view)
        {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.f1);
            titleTv = (TextView) view.findViewById(R.id.ae1);
        }
    }

    /**
     * Row that groups several cards into one sideways-scrolling strip. mDataList is passed by
     * reference to the nested adapter.
     */
    static class CardStackItem extends Item
    {
        List<BusinessCardItem2> mDataList;
    }

    /**
     * Each holder owns one nested RecyclerView and adapter, created once in the constructor and
     * reused whenever the holder is rebound to another stack.
     */
    static class CardStackViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout root;
        CardStackAdapter adapter = null;
        RecyclerView recyclerView;
        Context mContext;

        public CardStackViewHolder(View view, Context context)
        {
            super(view);
            mContext = context;
            root = (LinearLayout) view.findViewById(R.id.f1);
            recyclerView = (RecyclerView) view.findViewById(R.id.aii);
            adapter = new CardStackAdapter(mContext);
            // A horizontal, non-reversed layout manager makes the stack scroll sideways from the
            // first card.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        public void bindCards(List<BusinessCardItem2> array)
        {
            adapter.bindData(array);
        }

        public void setItemClickListener(OnItemClickListener listener)
        {
            adapter.setListener(listener);
        }

        /**
         * Adapter for the strip. Every item uses the card layout and StackCardViewHolder, so no
         * view type is consulted.
         */
        class CardStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        {
            private final LayoutInflater mLayoutInflater;
            private List<BusinessCardItem2> mArray = null;
            private OnItemClickListener listener;

            public void setListener(OnItemClickListener listener)
            {
                this.listener = listener;
            }

            public CardStackAdapter(Context context)
            {
                mLayoutInflater = LayoutInflater.from(context);
            }

            public void bindData(List<BusinessCardItem2> arr)
            {
                mArray = arr;
                notifyDataSetChanged();
            }

            @Override
            public int getItemCount()
            {
                return mArray == null ? 0 : mArray.size();
            }


            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
            {
                if (holder instanceof StackCardViewHolder)
                {
                    StackCardViewHolder stackHolder = (StackCardViewHolder) holder;
                    BusinessCardItem2 item = mArray.get(position);
                    // The third argument is true only when the stack holds more than one card.
                    stackHolder.bind(item, position, mArray.size() > 1);
                    stackHolder.root.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            if (listener != null)
                            {
                                if (stackHolder.getAdapterPosition() < 0)
                                    return;
                                listener.onItemClick(stackHolder.getAdapterPosition(), mArray.get(stackHolder.getAdapterPosition()));
                            }
                        }
                    });
                }

            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
            {
                View businessView = mLayoutInflater.inflate(R.layout.bb, parent, false);
                return new StackCardViewHolder(businessView);
            }
        }

        /**
         * Lighter card binding for the strip: company comes from type 2 only, and there are no
         * tags, logo, pin or style background.
         */
        static class StackCardViewHolder extends RecyclerView.ViewHolder
        {
            RelativeLayout root;

            RelativeLayout styleBackground;
            TextView companyTv;
            TextView nameTv;
            TextView positionTv;
            TextView sourceTv;
            PhotoImageView avatar;

            BusinessCardItem2 card = null;

            public StackCardViewHolder(View view)
            {
                super(view);

                root = (RelativeLayout) view.findViewById(R.id.f1);
                styleBackground = (RelativeLayout) view.findViewById(R.id.ne);
                companyTv = (TextView) view.findViewById(R.id.mn);
                nameTv = (TextView) view.findViewById(R.id.ae9);
                positionTv = (TextView) view.findViewById(R.id.ah7);
                sourceTv = (TextView) view.findViewById(R.id.au7);
                avatar = (PhotoImageView) view.findViewById(2131300438);
            }

            /**
             * A null item clears the held card and returns, leaving the views showing their
             * previous content.
             */
            public void bind(BusinessCardItem2 item, int position, boolean isDragable)
            {
                card = item;
                if (item == null) return;
                companyTv.setText(item.getValue(2));
                nameTv.setText(item.getValue(1));
                positionTv.setText(item.getValue(3));
                // The position tag lets the async name and image callbacks skip writing once the
                // holder has been rebound elsewhere.
                sourceTv.setTag(position);
                item.loadDisplayName(new ResultCallback3<String>()
                {
                    @Override
                    public void call(String res)
                    {
                        if ((Integer) sourceTv.getTag() == getAdapterPosition())
                        {
                            sourceTv.setText(ResourceUtils.getString(R.string.ca7, res));
                        }

                    }
                });
                avatar.setTag(position);
                avatar.setBackgroundResource(R.drawable.b6_);
                // Passing true rotates the photo by the card's stored angle and turns it once more
                // if it comes out taller than wide.
                Bitmap bitmap = item.loadAdjustedImage(item.getImageUrl(),
                        new ResultCallback3<Bitmap>()
                        {
                            @Override
                            public void call(Bitmap bitmap)
                            {
                                applyBitmap(bitmap);
                            }

                            private void applyBitmap(Bitmap bitmap)
                            {
                                if ((Integer) avatar.getTag() == getAdapterPosition())
                                    avatar.setImageBitmap(bitmap);
                            }
                        }, true);
                if (bitmap != null)
                {
                    avatar.setImageBitmap(bitmap);
                }
                // A width is set only when the stack holds more than one card.
                if (isDragable)
                {
                    setItemWidth(300);
                }
            }


            /**
             * Converts the dp value to pixels and writes it into the root's existing layout params
             * object.
             */
            public void setItemWidth(int width)
            {
                final ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                layoutParams.width = ResourceUtils.dpToPx(width);
            }
        }

    }

    static class FooterViewHolder extends RecyclerView.ViewHolder
    {
        TextView footerTv;

        public FooterViewHolder(View view)
        {
            super(view);
            footerTv = (TextView) view.findViewById(R.id.aho);
        }
    }


    /**
     * Looks up every view of the card layout once. The avatar border is styled here so binding
     * does not repeat it.
     */
    static class CardViewHolder extends RecyclerView.ViewHolder
    {
        RelativeLayout root;
        RelativeLayout styleBackground;
        TextView companyTv;
        TextView nameTv;
        TextView positionTv;
        ImageView logoIv;
        TextView sourceTv;
        // tags
        View tagContainer;
        TextView tag1Tv, tag2Tv, tag3Tv;
        // avatar
        PhotoImageView avatar;
        // line
        View bottomLine;
        // edit open area
        View editArea;

        public CardViewHolder(View view)
        {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.f1);
            styleBackground = (RelativeLayout) view.findViewById(R.id.ne);
            companyTv = (TextView) view.findViewById(R.id.mn);
            nameTv = (TextView) view.findViewById(R.id.ae9);
            positionTv = (TextView) view.findViewById(R.id.ah7);
            sourceTv = (TextView) view.findViewById(R.id.au7);
            avatar = (PhotoImageView) view.findViewById(R.id.amf);
            logoIv = (ImageView) view.findViewById(R.id.alm);
            bottomLine = view.findViewById(R.id.wd);
            tagContainer = view.findViewById(R.id.awq);
            tag1Tv = (TextView) view.findViewById(R.id.awm);
            tag2Tv = (TextView) view.findViewById(R.id.awn);
            tag3Tv = (TextView) view.findViewById(R.id.awo);
            editArea = view.findViewById(R.id.wh);

            avatar.setBorderWidth(1);
            avatar.setBorderColor(ResourceUtils.getColor(R.color.hz));
        }

        /**
         * Hides the container and all three tag views. This is the reset step before binding shows
         * up to three of them.
         */
        public void hideTags()
        {
            tagContainer.setVisibility(View.GONE);
            tag1Tv.setVisibility(View.GONE);
            tag2Tv.setVisibility(View.GONE);
            tag3Tv.setVisibility(View.GONE);
        }

        /**
         * Toggles only the container; each tag view keeps its own visibility.
         */
        public void setTagsVisible(boolean visible)
        {
            tagContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Card row backed by two protobufs read from a BusinessCard: the card's own content and its
     * shared-card record. The item registers as an observer, so OnUpdate replaces both.
     */
    public static class BusinessCardItem2 extends Item implements IBusinessCardObserver
    {
        public WwBusinesscard.BusinessCard mBusinessCard = null;// 名片内容
        public BusinessCard card = null;
        /**
         * Background index for the four styles; the constructor replaces this initial 2 with 0
         * through setStyle.
         */
        int style = 2;
        String[] cachedValues;
        /**
         * Filled by the first successful display-name lookup and returned on later calls without a
         * new request. OnUpdate does not clear it.
         */
        String cachedUserName;
        WwBusinesscard.SharedBusinessCard mSharedBusinessCard = null;
        public String email = null;

        /**
         * With a null card the protobufs stay null. Getters that read mBusinessCard directly, such
         * as getValue, getImageUrl and getCardId, then need a non-null card to work.
         */
        public BusinessCardItem2(final BusinessCard businessCard)
        {
            setViewType(0);
            setStyle(0);
            if (businessCard == null)
            {
                return;
            }
            attachCard(businessCard);
            mBusinessCard = businessCard.requestBusinessCardInfo();
            mSharedBusinessCard = businessCard.requestSharedBusinessCardInfo();
        }

        /**
         * Re-reads both protobufs from the updated card and drops cachedValues. A null card leaves
         * the old data in place.
         */
        @Override
        public void OnUpdate(BusinessCard card)
        {
            if (card == null)
            {
                return;
            }
            mBusinessCard = card.requestBusinessCardInfo();
            mSharedBusinessCard = card.requestSharedBusinessCardInfo();
            cachedValues = null;
        }

        /**
         * Clamps to 0..3; for example, 7 becomes 3 and -1 becomes 0.
         */
        public void setStyle(int style)
        {
            this.style = style < 0 ? 0 : style > 3 ? 3 : style;
        }

        /**
         * Returns a bitmap at once when the loader hands back a drawable with one, and null
         * otherwise. The callback runs only when the loader later delivers a non-null bitmap. A
         * null callback skips the load entirely and returns null.
         */
        public Bitmap loadImage(String url, final ResultCallback3<Bitmap> callback)
        {
            if (callback == null)
            {
                return null;
            }
            BitmapDrawable bd = ImageLoader.getInstance().load(url, 0, null, new ImageLoadCallback()
            {
                @Override
                public void onCallBack(Object object, int i, BitmapDrawable bitmapDrawable)
                {
                    if (bitmapDrawable == null)
                    {
                        Logger.info("NameCardWallAdapter", "inflateImage,loadImage bitmapDrawable == null");
                        return;
                    }
                    final Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap == null)
                    {
                        Logger.info("NameCardWallAdapter", "inflateImage,loadImage bitmap == null");
                        return;
                    }
                    callback.call(bitmap);
                }
            });
            if (bd == null)
            {
                return null;
            }
            final Bitmap bitmap = bd.getBitmap();
            if (bitmap == null)
            {
                return null;
            }
            return bitmap;
        }

        /**
         * Same direct-or-callback contract as loadImage. When isAdjust is true, the same
         * orientation step runs on both the direct and the callback path.
         */
        public Bitmap loadAdjustedImage(String url, final ResultCallback3<Bitmap> callback, boolean isAdjust)
        {
            if (callback == null)
            {
                return null;
            }
            BitmapDrawable bd = ImageLoader.getInstance().load(url, 0L, null, 0, null, null, null, null, new ImageLoadCallback()
            {
                @Override
                public void onCallBack(Object object, int i, BitmapDrawable bitmapDrawable)
                {
                    if (bitmapDrawable == null)
                    {
                        Logger.info("NameCardWallAdapter", "inflateImage,loadImage bitmapDrawable == null");
                        return;
                    }
                    final Bitmap bitmap = bitmapDrawable.getBitmap();
                    if (bitmap == null)
                    {
                        Logger.info("NameCardWallAdapter", "inflateImage,loadImage bitmap == null");
                        return;
                    }

                    if (isAdjust)
                    {
                        // The rotation amount is 360 minus the stored angle, so an angle of 90
                        // gives 270. A result that is taller than wide is rotated a further 90.
                        Bitmap rotateBitmap = BitmapUtil.rotate(360 - getImageAngle(), bitmap);

                        if (rotateBitmap.getWidth() < rotateBitmap.getHeight())
                        {
                            rotateBitmap = BitmapUtil.rotate(90, rotateBitmap);
                            callback.call(rotateBitmap);
                        }
                        else
                        {
                            callback.call(rotateBitmap);
                        }
                    }
                    else
                    {
                        callback.call(bitmap);
                    }
                }
            });
            if (bd == null)
            {
                return null;
            }
            final Bitmap bitmap = bd.getBitmap();
            if (bitmap == null)
            {
                return null;
            }
            if (isAdjust)
            {
                Bitmap rotateBitmap = BitmapUtil.rotate(360 - getImageAngle(), bitmap);

                if (rotateBitmap.getWidth() < rotateBitmap.getHeight())
                {
                    rotateBitmap = BitmapUtil.rotate(90, rotateBitmap);
                }
                return rotateBitmap;
            }

            return bitmap;
        }

        /**
         * Returns an empty string when the card has no image record, which then goes to the loader
         * as the URL.
         */
        public String getImageUrl()
        {
            if (mBusinessCard.image != null)
            {
                return StringUtils.toText(mBusinessCard.image.imageUrl);
            }
            else
            {
                return "";
            }
        }

        /**
         * Keeps the card and registers this item as its observer, which is how OnUpdate gets
         * called.
         */
        public void attachCard(final BusinessCard card)
        {
            this.card = card;
            this.card.AddObserver(this);
        }

        /**
         * Returns false when there is no shared record or the top extension is absent.
         */
        public boolean isSharedTop()
        {
            if (mSharedBusinessCard != null)
            {
                Boolean isTop = mSharedBusinessCard.getExtension(WwBusinesscard.sETTOP);
                if (isTop != null)
                    return isTop;
            }
            return false;
        }

        /**
         * Same as isSharedTop, but reads the top extension of the card's own record.
         */
        public boolean isTop()
        {
            if (mBusinessCard != null)
            {
                Boolean isTop = mBusinessCard.getExtension(WwBusinesscard.tOP);
                if (isTop != null)
                    return isTop;
            }
            return false;
        }


        /**
         * Scans the type-7 fields for the one named logo_image_url. The last match wins, and an
         * empty string means none was found.
         */
        public String getLogoImageUrl()
        {
            String value = new String();
            for (int i = 0; i < mBusinessCard.fieldList.length; ++i)
            {
                if (mBusinessCard.fieldList[i].type == 7)
                {
                    if (StringUtils.toText(mBusinessCard.fieldList[i].fieldName).equals("logo_image_url"))
                    {
                        value = StringUtils.toText(mBusinessCard.fieldList[i].fieldValue);
                    }
                }
            }
            return value;
        }

        /**
         * Same scan as getLogoImageUrl, but for the field named logo_from_email. A non-empty
         * result takes priority over the image URL in onBindViewHolder.
         */
        public String getLogoEmail()
        {
            String value = new String();
            for (int i = 0; i < mBusinessCard.fieldList.length; ++i)
            {
                if (mBusinessCard.fieldList[i].type == 7)
                {
                    if (StringUtils.toText(mBusinessCard.fieldList[i].fieldName).equals("logo_from_email"))
                    {
                        value = StringUtils.toText(mBusinessCard.fieldList[i].fieldValue);
                    }
                }
            }
            return value;
        }

        /**
         * Returns 0 when there is no image record, which makes the adjustment rotate by 360.
         */
        public int getImageAngle()
        {
            return mBusinessCard.image != null ? mBusinessCard.image.imageAngle : 0;
        }

        /**
         * Returns 0 when the card has no id record, the same value indexOfCardId returns when
         * nothing matches.
         */
        public long getCardId()
        {
            return mBusinessCard.cardId != null ? mBusinessCard.cardId.id : 0;
        }

        /**
         * Parses the shared record's extra bytes and keeps at most the first three tags. A parse
         * failure or a missing shared record gives an empty list, never null.
         */
        public ArrayList<WwBusinesscard.TagItem> getTags()
        {
            ArrayList<WwBusinesscard.TagItem> tags = new ArrayList<>();
            if (mSharedBusinessCard != null)
            {
                WwBusinesscard.SharedCardExtra extra = null;
                try
                {
                    extra = WwBusinesscard.SharedCardExtra.parseFrom(mSharedBusinessCard.extraInfo);
                    for (int i = 0; i < Math.min(extra.tagList.length, 3); i++)
                    {
                        tags.add(extra.tagList[i]);
                    }
                }
                catch (InvalidProtocolBufferNanoException e)
                {
                    e.printStackTrace();
                }
            }
            return tags;
        }

        /**
         * Returns the first field of the given type as text, or an empty string when there is none
         * or the field list is null. For example, with two type-1 fields, getValue(1) returns the
         * earlier one.
         */
        public String getValue(int type)
        {
            if (mBusinessCard.fieldList == null)
            {
                return "";
            }
            for (WwBusinesscard.FieldInfo fieldInfo : mBusinessCard.fieldList)
            {
                if (fieldInfo.type == type)
                {
                    return StringUtils.toText(fieldInfo.fieldValue);
                }
            }
            return "";
        }

        /**
         * Resolves the sharer's display name. The cached value comes first; a missing shared
         * record or a missing profile gives an empty string; otherwise an asynchronous lookup by
         * the sharer's vid runs. An error or a null result also gives an empty string, and a
         * success fills the cache.
         */
        public void loadDisplayName(ResultCallback3<String> callback)
        {
            if (callback == null)
            {
                return;
            }
            if (cachedUserName != null)
            {
                callback.call(cachedUserName);
                return;
            }
            if (mSharedBusinessCard == null)
            {
                Logger.warn("NameCardWallAdapter", "infalteShare", "mSharedBusinessCard == null");
                callback.call("");
                return;
            }
            if (MK.service(IAccount.class).isProfileExist())
            {
                IUserManager userManager = IUserManager.get();
                final long vid = mSharedBusinessCard.userinfo.vid;

                userManager.getUserByIdWithScene(new long[]{vid},
                        4,
                        0L,
                        new IGetUserByIdCallback()
                        {
                            @Override
                            public void onResult(int errCode, User[] userArray)
                            {
                                if (errCode != 0 || userArray == null)
                                {
                                    Logger.warn("NameCardWallAdapter", "infalteShare", "errorCode != 0 || users == null");
                                    callback.call("");
                                    return;
                                }
                                // Only the first returned user is used.
                                cachedUserName = userArray[0].getDisplayName();
                                callback.call(cachedUserName);
                            }
                        }
                );
            }
            else
            {
                callback.call("");
            }
        }
    }
}
