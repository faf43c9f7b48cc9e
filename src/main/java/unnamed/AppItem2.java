/*
 * Models one entry of an app grid or list. It holds identity fields (businessId, plus thirdappid
 * or openId, and subId), display data (name, icon, count, tips) and section layout data (group
 * index, order, start and end marks). Static helpers test the flag bits and build a name followed
 * by a drawable. getSortRank maps a fixed set of businessIds to ranks from the nested AppTypeCodes
 * table, and compareTo orders items by those ranks. equals instead matches on businessId, subId
 * and the id field that businessId selects. Constructors either call reset or fill the display
 * fields directly.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwWorkflow;

public class AppItem2 implements Comparable {
   /**
    * Pixel height of one item: 34dp converted to px plus a dimension resource. It is computed
    * once, when the class is initialized, so ResourceUtils must be usable by then.
    */
   public static final int ITEM_SIZE = ResourceUtils.dip2px(34.0F) + ResourceUtils.getDimensionPixelSize(2131166471);
   private String groupName;
   /**
    * Identity of an item whose businessId is 20000; getUniqueId, getReportKey and equals read it.
    */
   public long openId;
   /**
    * Identity of an item whose businessId is 10000; equals compares it only in that case.
    */
   public int thirdappid;
   /**
    * The constructors fill either this or iconUrl and set the other to 0 or null.
    */
   public int iconResId;
   public String iconUrl;
   public String appName;
   public int itemType;
   public boolean isOpen = false;
   public long appDetailId;
   /**
    * Selects the item's rank, default group, unique id and report key; reset sets it to 10000.
    */
   public int businessId;
   public String contentUri;
   private boolean mIsStart = false;
   private boolean isEnd = false;
   /**
    * Bit set that the flag helpers test through ResourceUtils.hasFlag for 32, 64 and 2048.
    */
   private int flag;
   /**
    * 0 means unset: getResolvedGroupIndex then falls back to the businessId default.
    */
   public int groupIndex = 0;
   private int groupOrder;
   private WwOpenapi.CorpAppWxaInfo wxaInfo;
   public int count;
   public int countColor;
   /**
    * Part of equality, together with businessId and the id field that businessId selects.
    */
   public int subId = 0;
   public int extraCount = 0;
   public String tips;
   public String h5Url;
   /** The url a jump link hands on to the app's page (may be null). */
   public String appHideQyRight;
   public WwOpenapi.WSNewCorpAppDetail corpAppDetail;
   private WwOpenapi.DocumentHandle documentHandle;
   public boolean useIconUrlFirst = false;
   private boolean marked = false;
   public WwWorkflow.CommAppList[] subCorpDetail;
   /**
    * Stays -1 unless the six-argument constructor supplies a value.
    */
   public int sortIndex = -1;
   /** The corner style of the item's grid cell in its section (0 none, 1 to 6 the corners). */
   public int mBackgroundStyle;

   /**
    * Starts from reset, so a bare item has businessId 10000 and empty display fields.
    */
   public AppItem2() {
      reset();
   }

   public AppItem2(int itemType) {
      this.reset();
      this.itemType = itemType;
   }

   /**
    * Resource-icon form. It does not call reset, so sortIndex keeps its initial -1.
    */
   public AppItem2(int businessId, int iconResId, String appName, boolean isOpen) {
      this.iconResId = iconResId;
      this.appName = appName;
      this.iconUrl = null;
      this.itemType = 0;
      this.businessId = businessId;
      this.isOpen = isOpen;
      this.contentUri = null;
   }

   /**
    * Delegates with sortIndex -1, the same value the field starts with.
    */
   public AppItem2(int businessId, String iconUrl, String appName, boolean isOpen, String contentUri) {
      this(businessId, iconUrl, appName, isOpen, contentUri, -1);
   }

   public AppItem2(int businessId, String iconUrl, String appName, boolean isOpen, String contentUri, int sortIndex) {
      this.iconUrl = iconUrl;
      this.appName = appName;
      this.iconResId = 0;
      this.itemType = 0;
      this.businessId = businessId;
      this.isOpen = isOpen;
      this.contentUri = contentUri;
      this.sortIndex = sortIndex;
      this.extraCount = 0;
   }

   /**
    * True only for a positive value for which hasFlag reports neither 64 nor 32. A value of 0 or
    * any negative value is never selectable.
    */
   public static boolean isSelectable(int flags) {
      return flags > 0 && !ResourceUtils.hasFlag((long)flags, 64L) && !ResourceUtils.hasFlag((long)flags, 32L);
   }

   /**
    * This bit 32 test is one that isSelectable and isManagedApp also reject on.
    */
   public static boolean isHiddenFlag(int flags) {
      return ResourceUtils.hasFlag((long)flags, 32L);
   }

   /**
    * Returns the app name, or an empty builder for a null item; a null appName counts as empty.
    * With a non-zero drawableId it appends a space and a one-character placeholder for the icon.
    */
   public static SpannableStringBuilder buildNameWithIcon(AppItem2 item, int drawableId, int width, int height) {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      if(item == null) {
         return builder;
      } else {
         String name;
         if(item.appName == null) {
            name = "";
         } else {
            name = item.appName;
         }

         builder.append(name);
         if(drawableId != 0) {
            builder.append(" ");
            builder.append("x");
            // The span covers only the placeholder at name.length()+1. For "Mail" that is 5 to 6
            // in "Mail x". Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
            // edge does not join the icon span.
            builder.setSpan(new DrawableSpan(ResourceUtils.getDrawable(drawableId), width, height), name.length() + 1, name.length() + 2, 33);
         }

         return builder;
      }
   }

   public static boolean isItemOpen(AppItem2 item) {
      return item != null && item.isOpen;
   }

   /**
    * Twelve businessIds map to ranks 101 to 112 from AppTypeCodes, and every other id gets 999, so
    * the listed apps sort first. Example: 10045 gives 101 and 10015 gives 112.
    */
   private int getSortRank() {
      int rank;
      switch(this.businessId) {
      case 10001:
         rank = AppTypeCodes.rankFor10001;
         break;
      case 10004:
         rank = AppTypeCodes.rankFor10004;
         break;
      case 10007:
         rank = AppTypeCodes.rankFor10007;
         break;
      case 10011:
         rank = AppTypeCodes.rankFor10011;
         break;
      case 10015:
         rank = AppTypeCodes.rankFor10015;
         break;
      case 10031:
         rank = AppTypeCodes.rankFor10031;
         break;
      case 10034:
         rank = AppTypeCodes.rankFor10034;
         break;
      case 10040:
         rank = AppTypeCodes.rankFor10040;
         break;
      case 10041:
         rank = AppTypeCodes.rankFor10041;
         break;
      case 10043:
         rank = AppTypeCodes.rankFor10043;
         break;
      case 10045:
         rank = AppTypeCodes.rankFor10045;
         break;
      case 10081:
         rank = AppTypeCodes.rankFor10081;
         break;
      default:
         rank = AppTypeCodes.defaultRank;
      }

      return rank;
   }

   /**
    * Case-insensitive substring test against the handle's type string. It is false when the handle
    * is null or closed, or when either string is empty. Example: "doc" matches a handle type of
    * "DOCX", since contains also accepts partial names.
    */
   public boolean matchesDocumentType(String type) {
      return this.documentHandle != null && !StringUtils.isEmpty(type) && this.documentHandle.isDocumentHandleOpen && !StringUtils.isEmpty(this.documentHandle.documentHandleType)?this.documentHandle.documentHandleType.toLowerCase().contains(type.toLowerCase()):false;
   }

   public void setGroupIndex(int groupIndex) {
      this.groupIndex = groupIndex;
   }

   public void setGroupOrder(int groupOrder) {
      this.groupOrder = groupOrder;
   }

   public void setCountColor(int countColor) {
      this.countColor = countColor;
   }

   public void setWxaInfo(WwOpenapi.CorpAppWxaInfo wxaInfo) {
      this.wxaInfo = wxaInfo;
   }

   public void setDocumentHandle(WwOpenapi.DocumentHandle documentHandle) {
      this.documentHandle = documentHandle;
   }

   /**
    * businessId 10000 yields thirdappid, 20000 yields openId, and any other id is returned as is.
    * Values from different branches can therefore coincide.
    */
   public long getUniqueId() {
      long id;
      switch(this.businessId) {
      case 10000:
         id = (long)this.thirdappid;
         break;
      case 20000:
         id = this.openId;
         break;
      default:
         id = (long)this.businessId;
      }

      return id;
   }

   /** The app's red-point and report key: a third-party app by its id, an open-API app by its open id. */
   public String getReportKey() {
      if (this.businessId == 20000) {
         return "rp.application.openapi." + this.openId;
      } else if (this.businessId == 10000) {
         return "rp.application.third." + this.thirdappid;
      }
      // Any other businessId strictly between 10000 and 30000 gets a normal key; for example,
      // 10043 gives rp.application.normal.10043. Ids outside that range get an empty string.
      return this.businessId > 10000 && this.businessId < 30000 ? "rp.application.normal." + this.businessId : "";
   }

   /** An app the enterprise made itself (a detail that is neither a system nor a third-party app). */
   public boolean isManagedApp() {
      // Uses the same bit test as isSelectable, but without its positive-value check, and holds
      // only when corpAppDetail is set.
      return this.corpAppDetail != null && !ResourceUtils.hasFlag((long)this.getFlag(), 64L) && !ResourceUtils.hasFlag((long)this.getFlag(), 32L);
   }

   public boolean hasSpecialFlag() {
      return ResourceUtils.hasFlag((long)this.getFlag(), 2048L);
   }

   public boolean isEnd() {
      return this.isEnd;
   }

   /**
    * Example: businessId 10004 with groupIndex 0 resolves to 3. An id without a default still
    * resolves to 0.
    */
   public int getResolvedGroupIndex() {
      int index = this.groupIndex;
      if(this.groupIndex == 0) {
         index = this.getDefaultGroupIndex();
      }

      return index;
   }

   /**
    * The cast throws ClassCastException unless other is an AppItem2, and a null other fails inside
    * compareRank.
    */
   public int compareTo(Object other) {
      return this.compareRank((AppItem2)other);
   }

   /**
    * Walks down to appExtraInfo with null checks; a positive corpappCustominfoType counts as
    * custom info.
    */
   public boolean hasCorpAppCustomInfo() {
      return this.corpAppDetail != null && this.corpAppDetail.appExtraInfo != null && this.corpAppDetail.appExtraInfo.corpappCustominfoType > 0;
   }

   /**
    * The subtraction cannot overflow, because ranks lie between 101 and 999. Items of equal rank,
    * such as any two unlisted ids, compare as 0.
    */
   public int compareRank(AppItem2 other) {
      return this.getSortRank() - other.getSortRank();
   }

   public boolean isOpenIdType() {
      return this.businessId == 20000;
   }

   public void setEnd(boolean isEnd) {
      this.isEnd = isEnd;
   }

   /**
    * Eleven businessIds default to group 2 and two default to group 3. Every other id gets 0,
    * which getResolvedGroupIndex cannot tell apart from unset. Note that 10015 is ranked but gets
    * group 0, while 10018 and 10019 are unranked but get group 2.
    */
   public int getDefaultGroupIndex() {
      byte index;
      switch(this.businessId) {
      case 10001:
      case 10011:
      case 10018:
      case 10019:
      case 10031:
      case 10034:
      case 10040:
      case 10041:
      case 10043:
      case 10045:
      case 10081:
         index = 2;
         break;
      case 10004:
      case 10007:
         index = 3;
         break;
      default:
         index = 0;
      }

      return index;
   }

   public int getGroupOrder() {
      return this.groupOrder;
   }

   public WwOpenapi.CorpAppWxaInfo getWxaInfo() {
      return this.wxaInfo;
   }

   /**
    * Tests bit 64, one of the two bits that isSelectable and isManagedApp reject.
    */
   public boolean hasBadgeFlag() {
      return ResourceUtils.hasFlag((long)this.getFlag(), 64L);
   }

   public boolean isMarked() {
      return this.marked;
   }

   public WwOpenapi.DocumentHandle getDocumentHandle() {
      return this.documentHandle;
   }

   public boolean isSpecialTypeA() {
      return this.businessId == 10067;
   }

   public boolean isSpecialTypeB() {
      return this.businessId == 10056;
   }

   public boolean isSpecialTypeC() {
      return this.businessId == 10069;
   }

   /**
    * Which branch runs depends only on the other item's businessId, and the openId branch never
    * compares this item's businessId. Items whose businessId is 10000 must also share thirdappid.
    */
   public boolean equals(Object other) {
      boolean isItem = other instanceof AppItem2;
      boolean result = false;
      if(isItem) {
         AppItem2 item = (AppItem2)other;
         if(20000 == item.businessId) {
            result = result;
            if(this.openId == item.openId) {
               result = result;
               if(this.subId == item.subId) {
                  result = true;
               }
            }
         } else {
            if(item.businessId == this.businessId) {
               result = result;
               if(this.subId == item.subId) {
                  result = result;
                  if(item.businessId != 10000 || this.thirdappid == item.thirdappid) {
                     result = true;
                  }
               }
            }

            return result;
         }
      }

      return result;
   }

   /**
    * Prints one field per line as name:value. The handle's open state is always printed, but its
    * type and URL lines follow only when a handle is set and open.
    */
   public String getDebugString() {
      StringBuilder builder = (new StringBuilder()).append("mAppDetailId:").append(this.appDetailId).append("\n").append("iconUrl:").append(this.iconUrl).append("\n").append("appName:").append(this.appName).append("\n").append("isOpen:").append(this.isOpen).append("\n").append("itemType:").append(this.itemType).append("\n").append("bussinessId:").append(this.businessId).append("\n").append("contentUri:").append(this.contentUri).append("\n").append("tips:").append(this.tips).append("\n").append("openId:").append(this.openId).append("\n").append("thirdappid:").append(this.thirdappid).append("\n").append("mIsStart:").append(this.mIsStart).append("\n").append("mIsEnd:").append(this.isEnd).append("\n").append("count:").append(this.count).append("\n").append("countColor:").append(this.countColor).append("\n").append("h5:").append(this.h5Url).append("\n").append("mGroupIndex:").append(this.groupIndex).append("\n").append("mGroupOrder:").append(this.groupOrder).append("\n").append("mGroupName:").append(this.groupName).append("\n").append("mFlag:").append(this.flag).append("\n").append("subId:").append(this.subId).append("\n").append("useIconUrlFirst:").append(this.useIconUrlFirst).append("\n").append("文档支持：");
      boolean handleOpen;
      if(this.documentHandle != null && this.documentHandle.isDocumentHandleOpen) {
         handleOpen = true;
      } else {
         handleOpen = false;
      }

      builder.append(handleOpen).append("\n");
      if(this.documentHandle != null && this.documentHandle.isDocumentHandleOpen) {
         builder.append("-- 文档支持类型:").append(this.documentHandle.documentHandleType).append("\n").append("-- 文档处理URL:").append(this.documentHandle.documentHandleUrl).append("\n");
      }

      return builder.toString();
   }

   public int getFlag() {
      return this.flag;
   }

   public String getGroupName() {
      return StringUtils.nullToEmpty(this.groupName);
   }

   public int getSubId() {
      return this.subId;
   }

   public boolean isStart() {
      return this.mIsStart;
   }

   public void setAppDetailId(long appDetailId) {
      this.appDetailId = appDetailId;
   }

   /**
    * Clears the display fields and sets businessId to 10000. The flag, group fields, openId,
    * thirdappid, subId, sortIndex and attached details keep their values, so code that reuses an
    * item must set those itself.
    */
   public void reset() {
      this.iconResId = 0;
      this.appName = null;
      this.iconUrl = null;
      this.itemType = 0;
      this.isOpen = false;
      this.businessId = 10000;
      this.contentUri = null;
      this.extraCount = 0;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setFlag(int flag) {
      this.flag = flag;
   }

   public void setGroupName(String groupName) {
      this.groupName = groupName;
   }

   public void setMarked(boolean marked) {
      this.marked = marked;
   }

   public void setStart(boolean isStart) {
      this.mIsStart = isStart;
   }

   /**
    * Rank table for getSortRank. The static block runs after nextRank is set to 101 and hands out
    * consecutive values in its own line order, so reordering its lines changes the sort order.
    */
   public static class AppTypeCodes {
      static int nextRank = 101;
      public static int rankFor10045;
      public static int rankFor10043;
      public static int rankFor10001;
      public static int rankFor10011;
      public static int rankFor10041;
      public static int rankFor10040;
      public static int rankFor10034;
      public static int rankFor10007;
      public static int rankFor10004;
      public static int rankFor10031;
      public static int rankFor10081;
      public static int rankFor10015;
      public static int defaultRank;

      static {
         int rank = nextRank++;
         rankFor10045 = rank;
         rank = nextRank++;
         rankFor10043 = rank;
         rank = nextRank++;
         rankFor10001 = rank;
         rank = nextRank++;
         rankFor10011 = rank;
         rank = nextRank++;
         rankFor10041 = rank;
         rank = nextRank++;
         rankFor10040 = rank;
         rank = nextRank++;
         rankFor10034 = rank;
         rank = nextRank++;
         rankFor10007 = rank;
         rank = nextRank++;
         rankFor10004 = rank;
         rank = nextRank++;
         rankFor10031 = rank;
         rank = nextRank++;
         rankFor10081 = rank;
         rank = nextRank++;
         rankFor10015 = rank;
         // 999 sits above every assigned rank, so unlisted apps sort after the listed ones.
         defaultRank = 999;
      }
   }
}
