/*
 * Maps built-in expression codes to drawable resources and turns text that holds those codes into
 * image spans, while handing custom and collected emojis to EmojiManager. A lazily created
 * singleton fills two static structures once. The first is a panel list of the earlier built-in
 * items, padded into pages of 21 slots. The second is a map from each item's display text to the
 * item, which getExpressionSpan, getExpressionString and formatExpressionText read. ExpressionItem
 * and CustomExpressionItem wrap built-in and custom emojis and cache their bitmap and span.
 * Helpers copy local images into the custom collection folder, check size and count limits, and
 * page through server emotion search results with a per-keyword cursor that the report methods
 * also read.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.foundation.callback.ICommonResponseCallback;
import com.tencent.wework.foundation.logic.CollectionProtocol;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.statistics.SS;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ExpressionManager
{
  /**
   * Search cursor per keyword. first is the next offset to request, or -1 once a page came back
   * short; second is the search id the server returned. The map is created on the first search,
   * and clearSearchCursor stores null for a keyword to restart it.
   */
  private HashMap<String, Pair<Integer, byte[]>> searchCursorMap = null;

  /**
   * Maps each built-in item's display text to the item. buildExpressionMap fills it once and
   * nothing here clears it, so every later lookup sees the same items.
   */
  private static HashMap<String, ExpressionItem> sExpressionMap = null;
  /**
   * Panel slots in display order, empty items included. The constructor creates the list and
   * initStaticPanel fills it.
   */
  private static List<ExpressionItem> sPanelList = null;
  public static final int PANEL_SIZE = ResourceUtils.getDimensionPixelSize(2131166003);
  /**
   * This and COLUMN_COUNT depend only on AppConfig.isDebugMode: 1 and 2 in debug builds, 0 and 1
   * otherwise.
   */
  public static final int FLAG_ENABLED = AppConfig.isDebugMode ? 1 : 0;
  public static final int COLUMN_COUNT = AppConfig.isDebugMode ? 2 : 1;

  /**
   * When false, getCustomGroupCount reports 0, so getExpressionGroupCount leaves out the custom
   * groups.
   */
  public static boolean sCustomGroupEnabled = true;

  /**
   * volatile so that the double-checked lock in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile ExpressionManager sInstance = null;
  /**
   * Parallel arrays read when the class loads, so ResourceUtils.context must be ready before this
   * class is first touched. convertEmojiCodes pairs them by index and uses only the indices that
   * both arrays have.
   */
  private static String[] sEmojiCodes = ResourceUtils.context.getResources().getStringArray(2130903055);
  private static String[] sEmojiReplacements = ResourceUtils.context.getResources().getStringArray(2130903056);
  /**
   * convertEmojiCodes tests codes only where this prefix occurs, so every code it can replace must
   * start with it.
   */
  private static String sEmojiPrefix = "/:";

  /**
   * Runs once, through getInstance. The panel list must exist before initExpressionMap, because
   * initStaticPanel adds to it partway through building the map.
   */
  private ExpressionManager()
  {
    sPanelList = new ArrayList<ExpressionItem>();
    initExpressionMap();
    Logger2.info("ExpressionManager", "ExpressionManager", sExpressionMap.size());
  }

  /**
   * mId stays 0, so isEmptyItem is true and getSpanText gives this item the placeholder span.
   */
  public static ExpressionItem createEmptyItem()
  {
    return new ExpressionItem(0, 0, "");
  }

  private int getCustomGroupCount()
  {
    return sCustomGroupEnabled ? EmojiManager.getInstance().getGroupCount() : 0;
  }

  public static boolean isCustomLimitReached()
  {
    // Counts only the non-game emojis of the first group, via getEmojiCount(false). 499 still
    // allows an add; 500 or more blocks it.
    return getInstance().getEmojiCount(false) >= 500;
  }

  public static boolean checkExpressionLimit(Activity context)
  {
    // Shows a dialog and returns false when the limit is reached, so callers must stop the add on
    // false.
    if (ExpressionManager.isCustomLimitReached())
    {
      DialogHelper.show(context, null, ResourceUtils.getString(2131824671), ResourceUtils.getString(2131823994), null);
      return false;
    }

    return true;
  }

  public static boolean checkFileSize(Activity context, long size)
  {
    // The limit is 5 * 1024 * 1024 = 5,242,880 bytes. A file of exactly that size passes; one byte
    // more shows the dialog and returns false.
    if (size > 5 * 1024 * 1024)
    {
      Logger2.debug("ExpressionManager", "checkCustomExpressionSize", size);
      DialogHelper.show(context, null, ResourceUtils.getString(2131824670), ResourceUtils.getString(2131823994), null);
      return false;
    }
    return true;
  }

  private void initExpressionMap()
  {
    // This guard makes the build run once per process: a second call finds the map and returns
    // before any item is made.
    if (sExpressionMap == null)
    {
      sExpressionMap = new HashMap<String, ExpressionItem>();
    }
    else
    {
      return;
    }

    // SparseArray keeps its keys sorted, so the loops in initStaticPanel and buildExpressionMap
    // visit items in ascending key order, whatever order put is called in. Each key becomes the
    // item's mId and the first constructor argument its mIndex; gaps between keys are allowed.
    SparseArray<ExpressionItem> array = new SparseArray<ExpressionItem>();
    array.put(1, new ExpressionItem(0, 2131233406, ResourceUtils.getString(2131825843)));
    array.put(2, new ExpressionItem(1, 2131233378, ResourceUtils.getString(2131825696)));
    array.put(3, new ExpressionItem(2, 2131233415, ResourceUtils.getString(2131825714)));
    array.put(4, new ExpressionItem(3, 2131233425, ResourceUtils.getString(2131825632)));
    array.put(5, new ExpressionItem(4, 2131233435, ResourceUtils.getString(2131825617)));
    array.put(6, new ExpressionItem(5, 2131233445, ResourceUtils.getString(2131825677)));
    array.put(7, new ExpressionItem(6, 2131233454, ResourceUtils.getString(2131825647)));
    array.put(8, new ExpressionItem(7, 2131233463, ResourceUtils.getString(2131825582)));
    array.put(9, new ExpressionItem(8, 2131233474, ResourceUtils.getString(2131825726)));
    array.put(10, new ExpressionItem(9, 2131233485, ResourceUtils.getString(2131825615)));
    array.put(11, new ExpressionItem(10, 2131233379, ResourceUtils.getString(2131825640)));
    array.put(12, new ExpressionItem(11, 2131233389, ResourceUtils.getString(2131825634)));
    array.put(13, new ExpressionItem(12, 2131233395, ResourceUtils.getString(2131825830)));
    array.put(14, new ExpressionItem(13, 2131233400, ResourceUtils.getString(2131825875)));
    array.put(15, new ExpressionItem(14, 2131233377, ResourceUtils.getString(2131825659)));
    array.put(16, new ExpressionItem(15, 2131233411, ResourceUtils.getString(2131825684)));
    array.put(18, new ExpressionItem(16, 2131233492, ResourceUtils.getString(2131825660)));
    array.put(19, new ExpressionItem(17, 2131233413, ResourceUtils.getString(2131825873)));
    array.put(20, new ExpressionItem(18, 2131233414, ResourceUtils.getString(2131825837)));
    array.put(21, new ExpressionItem(19, 2131233416, ResourceUtils.getString(2131825836)));
    array.put(22, new ExpressionItem(20, 2131233417, ResourceUtils.getString(2131825864)));
    array.put(23, new ExpressionItem(21, 2131233418, ResourceUtils.getString(2131825578)));
    array.put(24, new ExpressionItem(22, 2131233419, ResourceUtils.getString(2131825576)));
    array.put(26, new ExpressionItem(23, 2131233420, ResourceUtils.getString(2131825672)));
    array.put(27, new ExpressionItem(24, 2131233421, ResourceUtils.getString(2131825658)));
    array.put(28, new ExpressionItem(25, 2131233422, ResourceUtils.getString(2131825676)));
    array.put(29, new ExpressionItem(26, 2131233423, ResourceUtils.getString(2131825649)));
    array.put(30, new ExpressionItem(27, 2131233424, ResourceUtils.getString(2131825863)));
    array.put(31, new ExpressionItem(28, 2131233426, ResourceUtils.getString(2131825638)));
    array.put(32, new ExpressionItem(29, 2131233427, ResourceUtils.getString(2131825871)));
    array.put(33, new ExpressionItem(30, 2131233428, ResourceUtils.getString(2131825857)));
    array.put(34, new ExpressionItem(31, 2131233429, ResourceUtils.getString(2131825853)));
    array.put(35, new ExpressionItem(32, 2131233430, ResourceUtils.getString(2131825866)));
    array.put(37, new ExpressionItem(33, 2131233431, ResourceUtils.getString(2131825725)));
    array.put(38, new ExpressionItem(34, 2131233432, ResourceUtils.getString(2131825670)));
    array.put(39, new ExpressionItem(35, 2131233433, ResourceUtils.getString(2131825705)));
    array.put(40, new ExpressionItem(36, 2131233434, ResourceUtils.getString(2131825867)));
    array.put(41, new ExpressionItem(37, 2131233493, ResourceUtils.getString(2131825585)));
    array.put(42, new ExpressionItem(38, 2131233494, ResourceUtils.getString(2131825668)));
    array.put(43, new ExpressionItem(39, 2131233495, ResourceUtils.getString(2131825645)));
    array.put(45, new ExpressionItem(40, 2131233380, ResourceUtils.getString(2131825653)));
    array.put(46, new ExpressionItem(41, 2131233381, ResourceUtils.getString(2131825879)));
    array.put(47, new ExpressionItem(42, 2131233382, ResourceUtils.getString(2131825861)));
    array.put(48, new ExpressionItem(43, 2131233383, ResourceUtils.getString(2131825646)));
    array.put(49, new ExpressionItem(44, 2131233384, ResourceUtils.getString(2131825581)));
    array.put(50, new ExpressionItem(45, 2131233385, ResourceUtils.getString(2131825842)));
    array.put(51, new ExpressionItem(46, 2131233386, ResourceUtils.getString(2131825671)));
    array.put(52, new ExpressionItem(47, 2131233387, ResourceUtils.getString(2131825859)));
    array.put(53, new ExpressionItem(48, 2131233388, ResourceUtils.getString(2131825706)));
    array.put(55, new ExpressionItem(49, 2131233390, ResourceUtils.getString(2131825666)));
    array.put(56, new ExpressionItem(50, 2131233391, ResourceUtils.getString(2131825586)));
    array.put(57, new ExpressionItem(51, 2131233484, ResourceUtils.getString(2131825847)));
    array.put(58, new ExpressionItem(52, 2131233392, ResourceUtils.getString(2131825694)));
    array.put(61, new ExpressionItem(53, 2131233455, ResourceUtils.getString(2131825665)));
    array.put(63, new ExpressionItem(54, 2131233441, ResourceUtils.getString(2131825872)));
    array.put(64, new ExpressionItem(55, 2131233457, ResourceUtils.getString(2131825680)));
    array.put(65, new ExpressionItem(56, 2131233458, ResourceUtils.getString(2131825627)));
    array.put(66, new ExpressionItem(57, 2131233459, ResourceUtils.getString(2131825878)));
    array.put(67, new ExpressionItem(58, 2131233460, ResourceUtils.getString(2131825575)));
    array.put(68, new ExpressionItem(59, 2131233461, ResourceUtils.getString(2131825851)));
    array.put(69, new ExpressionItem(60, 2131233449, ResourceUtils.getString(2131825616)));
    array.put(71, new ExpressionItem(61, 2131233450, ResourceUtils.getString(2131825868)));
    array.put(75, new ExpressionItem(62, 2131233453, ResourceUtils.getString(2131825583)));
    array.put(76, new ExpressionItem(63, 2131233469, ResourceUtils.getString(2131825865)));
    array.put(77, new ExpressionItem(64, 2131233468, ResourceUtils.getString(2131825829)));
    array.put(79, new ExpressionItem(65, 2131233444, ResourceUtils.getString(2131825860)));
    array.put(80, new ExpressionItem(66, 2131233470, ResourceUtils.getString(2131825704)));
    array.put(81, new ExpressionItem(67, 2131233471, ResourceUtils.getString(2131825713)));
    array.put(82, new ExpressionItem(68, 2131233472, ResourceUtils.getString(2131825845)));
    array.put(83, new ExpressionItem(69, 2131233473, ResourceUtils.getString(2131825723)));
    array.put(84, new ExpressionItem(70, 2131233393, ResourceUtils.getString(2131825579)));
    array.put(85, new ExpressionItem(71, 2131233394, ResourceUtils.getString(2131825643)));
    array.put(86, new ExpressionItem(72, 2131233396, ResourceUtils.getString(2131825708)));
    array.put(90, new ExpressionItem(73, 2131233397, ResourceUtils.getString(2131825690)));
    array.put(93, new ExpressionItem(74, 2131233438, ResourceUtils.getString(2131825831)));
    array.put(94, new ExpressionItem(75, 2131233437, ResourceUtils.getString(2131825633)));
    array.put(95, new ExpressionItem(76, 2131233481, ResourceUtils.getString(2131825691)));
    array.put(96, new ExpressionItem(77, 2131233398, ResourceUtils.getString(2131825874)));
    // From here on some entries use a literal shortcut instead of a string resource. Both loops
    // keep keys 201 to 316 as they are, while keys below 201 get the formatted string.
    array.put(201, new ExpressionItem(78, 2131233007, "\ud83d\ude04"));
    array.put(202, new ExpressionItem(79, 2131233058, "\ud83d\ude37"));
    array.put(203, new ExpressionItem(80, 2131233005, "\ud83d\ude02"));
    array.put(204, new ExpressionItem(81, 2131233032, "\ud83d\ude1d"));
    array.put(206, new ExpressionItem(82, 2131233054, "\ud83d\ude33"));
    array.put(207, new ExpressionItem(83, 2131233052, "\ud83d\ude31"));
    array.put(208, new ExpressionItem(84, 2131233023, "\ud83d\ude14"));
    array.put(211, new ExpressionItem(85, 2131233021, "\ud83d\ude12"));
    array.put(212, new ExpressionItem(86, 2131233401, ResourceUtils.getString(2131825650)));
    array.put(213, new ExpressionItem(87, 2131233402, ResourceUtils.getString(2131825846)));
    array.put(214, new ExpressionItem(88, 2131233403, ResourceUtils.getString(2131825657)));
    array.put(215, new ExpressionItem(89, 2131233404, ResourceUtils.getString(2131825656)));
    array.put(216, new ExpressionItem(90, 2131233405, ResourceUtils.getString(2131825876)));
    array.put(217, new ExpressionItem(91, 2131233407, ResourceUtils.getString(2131825856)));
    array.put(218, new ExpressionItem(92, 2131232783, "\ud83d\udc7b"));
    array.put(219, new ExpressionItem(93, 2131233078, "\ud83d\ude4f"));
    array.put(220, new ExpressionItem(94, 2131232830, "\ud83d\udcaa"));
    array.put(221, new ExpressionItem(95, 2131232592, "\ud83c\udf89"));
    array.put(222, new ExpressionItem(96, 2131232584, "\ud83c\udf81"));
    array.put(223, new ExpressionItem(97, 2131233408, ResourceUtils.getString(2131825602)));
    array.put(224, new ExpressionItem(98, 2131233409, ResourceUtils.getString(2131825651)));
    array.put(225, new ExpressionItem(99, 2131233410, ResourceUtils.getString(2131825673)));

    // Only the entries put so far (keys 1 to 225) go on the panel. Keys from 317 on, added below,
    // reach only the map, so moving this call changes what the panel shows.
    initStaticPanel(array);

    // From key 317 on, buildExpressionMap formats shortcuts with the same string resource it uses
    // for keys below 201.
    array.put(317, new ExpressionItem(100, 2131233412, ResourceUtils.getString(2131825636)));
    array.put(318, new ExpressionItem(101, 2131233496, ResourceUtils.getString(2131825669)));
    array.put(319, new ExpressionItem(102, 2131233413, ResourceUtils.getString(2131825870)));
    array.put(320, new ExpressionItem(103, 2131233498, ResourceUtils.getString(2131825707)));
    array.put(321, new ExpressionItem(104, 2131233500, ResourceUtils.getString(2131825674)));
    array.put(322, new ExpressionItem(105, 2131233501, ResourceUtils.getString(2131825697)));
    array.put(323, new ExpressionItem(106, 2131233502, ResourceUtils.getString(2131825635)));
    array.put(324, new ExpressionItem(107, 2131233503, ResourceUtils.getString(2131825722)));
    array.put(325, new ExpressionItem(108, 2131233504, ResourceUtils.getString(2131825877)));
    array.put(326, new ExpressionItem(109, 2131233505, ResourceUtils.getString(2131825695)));
    array.put(327, new ExpressionItem(110, 2131233506, ResourceUtils.getString(2131825675)));
    array.put(328, new ExpressionItem(111, 2131233507, ResourceUtils.getString(2131825603)));
    array.put(329, new ExpressionItem(112, 2131233508, ResourceUtils.getString(2131825573)));
    array.put(330, new ExpressionItem(113, 2131233509, ResourceUtils.getString(2131825584)));
    array.put(331, new ExpressionItem(114, 2131233510, ResourceUtils.getString(2131825574)));
    array.put(332, new ExpressionItem(115, 2131233511, ResourceUtils.getString(2131825637)));
    array.put(333, new ExpressionItem(116, 2131233497, ResourceUtils.getString(2131825655)));
    array.put(334, new ExpressionItem(117, 2131233499, ResourceUtils.getString(2131825848)));
    array.put(340, new ExpressionItem(118, 2131233436, ResourceUtils.getString(2131825721)));
    array.put(344, new ExpressionItem(119, 2131233439, ResourceUtils.getString(2131825869)));
    array.put(345, new ExpressionItem(120, 2131233440, ResourceUtils.getString(2131825681)));
    array.put(347, new ExpressionItem(121, 2131233442, ResourceUtils.getString(2131825679)));
    array.put(348, new ExpressionItem(122, 2131233443, ResourceUtils.getString(2131825850)));
    array.put(350, new ExpressionItem(123, 2131233446, ResourceUtils.getString(2131825703)));
    array.put(351, new ExpressionItem(124, 2131233447, ResourceUtils.getString(2131825622)));
    array.put(352, new ExpressionItem(125, 2131233448, ResourceUtils.getString(2131825580)));
    array.put(356, new ExpressionItem(126, 2131233451, ResourceUtils.getString(2131825667)));
    array.put(358, new ExpressionItem(127, 2131233452, ResourceUtils.getString(2131825858)));
    array.put(362, new ExpressionItem(128, 2131233456, ResourceUtils.getString(2131825855)));
    array.put(365, new ExpressionItem(129, 2131233459, ResourceUtils.getString(2131825844)));
    array.put(368, new ExpressionItem(130, 2131233462, ResourceUtils.getString(2131825654)));
    array.put(370, new ExpressionItem(131, 2131233464, ResourceUtils.getString(2131825625)));
    array.put(371, new ExpressionItem(132, 2131233465, ResourceUtils.getString(2131825724)));
    array.put(372, new ExpressionItem(133, 2131233466, ResourceUtils.getString(2131825862)));
    array.put(373, new ExpressionItem(134, 2131233467, ResourceUtils.getString(2131825626)));
    array.put(380, new ExpressionItem(135, 2131233475, ResourceUtils.getString(2131825629)));
    array.put(381, new ExpressionItem(136, 2131233476, ResourceUtils.getString(2131825682)));
    array.put(382, new ExpressionItem(137, 2131233477, ResourceUtils.getString(2131825648)));
    array.put(383, new ExpressionItem(138, 2131233478, ResourceUtils.getString(2131825678)));
    array.put(384, new ExpressionItem(139, 2131233479, ResourceUtils.getString(2131825701)));
    array.put(387, new ExpressionItem(140, 2131233482, ResourceUtils.getString(2131825577)));
    array.put(388, new ExpressionItem(141, 2131233483, ResourceUtils.getString(2131825702)));
    array.put(390, new ExpressionItem(142, 2131233486, ResourceUtils.getString(2131825849)));
    array.put(391, new ExpressionItem(143, 2131233487, ResourceUtils.getString(2131825630)));
    array.put(392, new ExpressionItem(144, 2131233488, ResourceUtils.getString(2131825854)));
    array.put(393, new ExpressionItem(145, 2131233489, ResourceUtils.getString(2131825852)));
    array.put(394, new ExpressionItem(146, 2131233490, ResourceUtils.getString(2131825689)));
    array.put(395, new ExpressionItem(147, 2131233491, ResourceUtils.getString(2131825683)));
    // These English shortcuts reuse the drawable ids of earlier entries, so each one is another
    // code for the same picture; for example, key 396 uses the drawable of key 1.
    array.put(396, new ExpressionItem(148, 2131233406, "smile"));
    array.put(397, new ExpressionItem(149, 2131233378, "Grimace"));
    array.put(398, new ExpressionItem(150, 2131233415, "Drool"));
    array.put(399, new ExpressionItem(151, 2131233425, "Scowl"));
    array.put(400, new ExpressionItem(152, 2131233435, "CoolGuy"));
    array.put(401, new ExpressionItem(153, 2131233445, "Sob"));
    array.put(402, new ExpressionItem(154, 2131233454, "Shy"));
    array.put(403, new ExpressionItem(155, 2131233463, "Silent"));
    array.put(404, new ExpressionItem(156, 2131233474, "Sleep"));
    array.put(405, new ExpressionItem(157, 2131233485, "Cry"));
    array.put(406, new ExpressionItem(158, 2131233379, "Awkward"));
    array.put(407, new ExpressionItem(159, 2131233389, "Angry"));
    array.put(408, new ExpressionItem(160, 2131233395, "Tongue"));
    array.put(409, new ExpressionItem(161, 2131233400, "Grin"));
    array.put(410, new ExpressionItem(162, 2131233377, "Surprise"));
    array.put(411, new ExpressionItem(163, 2131233411, "Frown"));
    array.put(412, new ExpressionItem(164, 2131233492, "Blush"));
    array.put(413, new ExpressionItem(165, 2131233413, "Scream"));
    array.put(414, new ExpressionItem(166, 2131233414, "Puke"));
    array.put(415, new ExpressionItem(167, 2131233416, "Chuckle"));
    array.put(416, new ExpressionItem(168, 2131233417, "Joyful"));
    array.put(417, new ExpressionItem(169, 2131233418, "Slight"));
    array.put(418, new ExpressionItem(170, 2131233419, "Smug"));
    array.put(419, new ExpressionItem(171, 2131233420, "Drowsy"));
    array.put(420, new ExpressionItem(172, 2131233421, "Panic"));
    array.put(421, new ExpressionItem(173, 2131233422, "Sweat"));
    array.put(422, new ExpressionItem(174, 2131233423, "Laugh"));
    array.put(423, new ExpressionItem(175, 2131233424, "Commando"));
    array.put(424, new ExpressionItem(176, 2131233426, "Determined"));
    array.put(425, new ExpressionItem(177, 2131233427, "Scold"));
    array.put(426, new ExpressionItem(178, 2131233428, "Shocked"));
    array.put(427, new ExpressionItem(179, 2131233429, "Shhh"));
    array.put(428, new ExpressionItem(180, 2131233430, "Dizzy"));
    array.put(429, new ExpressionItem(181, 2131233431, "Toasted"));
    array.put(430, new ExpressionItem(182, 2131233432, "Skull"));
    array.put(433, new ExpressionItem(183, 2131233433, "Hammer"));
    array.put(434, new ExpressionItem(184, 2131233434, "Wave"));
    array.put(435, new ExpressionItem(185, 2131233493, "Speechless"));
    array.put(436, new ExpressionItem(186, 2131233494, "NosePick"));
    array.put(437, new ExpressionItem(187, 2131233495, "Clap"));
    array.put(438, new ExpressionItem(188, 2131233380, "Trick"));
    array.put(439, new ExpressionItem(189, 2131233381, "Bah\uff01L"));
    array.put(440, new ExpressionItem(190, 2131233382, "Bah\uff01R"));
    array.put(441, new ExpressionItem(191, 2131233383, "Yawn"));
    array.put(442, new ExpressionItem(192, 2131233384, "Pooh-pooh"));
    array.put(443, new ExpressionItem(193, 2131233385, "Shrunken"));
    array.put(444, new ExpressionItem(194, 2131233386, "TearingUp"));
    array.put(445, new ExpressionItem(195, 2131233387, "Sly"));
    array.put(446, new ExpressionItem(196, 2131233388, "Kiss"));
    array.put(447, new ExpressionItem(197, 2131233390, "Whimper"));
    array.put(448, new ExpressionItem(198, 2131233391, "Cleaver"));
    array.put(449, new ExpressionItem(199, 2131233484, "Watermelon"));
    array.put(450, new ExpressionItem(200, 2131233392, "Beer"));
    array.put(451, new ExpressionItem(201, 2131233455, "Coffee"));
    array.put(452, new ExpressionItem(202, 2131233441, "Pig"));
    array.put(453, new ExpressionItem(203, 2131233457, "Rose"));
    array.put(454, new ExpressionItem(204, 2131233458, "Wilt"));
    array.put(455, new ExpressionItem(205, 2131233459, "Lips"));
    array.put(456, new ExpressionItem(206, 2131233460, "Heart"));
    array.put(457, new ExpressionItem(207, 2131233461, "BrokenHeart"));
    array.put(458, new ExpressionItem(208, 2131233449, "Cake"));
    array.put(459, new ExpressionItem(209, 2131233450, "Bomb"));
    array.put(460, new ExpressionItem(210, 2131233453, "Poop"));
    array.put(461, new ExpressionItem(211, 2131233469, "Moon"));
    array.put(462, new ExpressionItem(212, 2131233468, "Sun"));
    array.put(463, new ExpressionItem(213, 2131233444, "Hug"));
    array.put(464, new ExpressionItem(214, 2131233470, "ThumbsUp"));
    array.put(465, new ExpressionItem(215, 2131233471, "ThumbsDown"));
    array.put(466, new ExpressionItem(216, 2131233472, "Shake"));
    array.put(467, new ExpressionItem(217, 2131233473, "Peace"));
    array.put(468, new ExpressionItem(218, 2131233393, "Fight"));
    array.put(469, new ExpressionItem(219, 2131233394, "Beckon"));
    array.put(470, new ExpressionItem(220, 2131233396, "Fist"));
    array.put(472, new ExpressionItem(221, 2131233438, "Waddle"));
    array.put(473, new ExpressionItem(222, 2131233437, "Tremble"));
    array.put(474, new ExpressionItem(223, 2131233481, "Aaagh!"));
    array.put(475, new ExpressionItem(224, 2131233398, "Twirl"));
    // Each entry takes a key not used above, so every item is in the map.
    array.put(476, new ExpressionItem(225, 2131233401, "Hey"));
    array.put(477, new ExpressionItem(226, 2131233402, "Facepalm"));
    array.put(478, new ExpressionItem(227, 2131233403, "Smirk"));
    array.put(480, new ExpressionItem(228, 2131233404, "Smart"));
    array.put(481, new ExpressionItem(229, 2131233405, "Moue"));
    array.put(471, new ExpressionItem(230, 2131233405, "Concerned"));
    array.put(482, new ExpressionItem(231, 2131233407, "Yeah!"));
    array.put(483, new ExpressionItem(232, 2131233408, "Tea"));
    array.put(484, new ExpressionItem(233, 2131233409, "Packet"));
    array.put(485, new ExpressionItem(234, 2131233410, "Candle"));
    array.put(479, new ExpressionItem(235, 2131233459, "Smooch"));

    // Runs after every put, so each key, on the panel or not, gets its mId and display text and
    // lands in the map.
    buildExpressionMap(array);
  }

  /**
   * Scans every emoji of every group EmojiManager returns, skipping null groups and empty emoji
   * lists. TextUtils.equals is null-safe, so a null md5 matches an emoji whose md5 is also null.
   */
  public boolean containsMd5(String md5)
  {
    List<EmojiGroup> emojiGroups = getInstance().getEmojiGroups();
    if (!ResourceUtils.isEmpty(emojiGroups))
    {
      for (EmojiGroup emojiGroup : emojiGroups)
      {
        if (emojiGroup != null && !ResourceUtils.isEmpty(emojiGroup.emojis))
        {
          for (EmojiInfo emojiInfo : emojiGroup.emojis)
          {
            if (TextUtils.equals(md5, EmojiInfo.getMd5(emojiInfo)))
            {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Keyword lists per language type, built on first request. Nothing here clears the cache, so a
   * later change to the config option is not seen for a language that is already cached.
   */
  private static HashMap<Integer, ArrayList<String>> sSearchKeywordCache;

  public static ArrayList<String> getSearchKeywords()
  {
    int languageType = UserStatHelper.getLanguageType();
    if (sSearchKeywordCache == null)
    {
      sSearchKeywordCache = new HashMap<Integer, ArrayList<String>>();
    }
    // Returns the cached list object itself, so a caller that changes it also changes what later
    // calls get.
    ArrayList<String> cache = sSearchKeywordCache.get(languageType);
    if (cache != null)
    {
      return cache;
    }
    String configKey = "search_emotion_tab";
    String emotionConfig = ISetting.get().getConfigOption(configKey);
    // An empty config gives a new empty list that is not cached, so the next call reads the config
    // again.
    if (emotionConfig.length() < 1)
    {
      return new ArrayList<String>();
    }
    ArrayList<String> emotionKeyword = new ArrayList<String>();
    try
    {
      // The config is a JSON object with arrays under "cn", "en" and "hk". Type 0 reads "cn", 1
      // reads "en", 2 reads "hk", and any other type falls back to "cn". Any exception, such as a
      // missing array for the chosen language, is logged, and the list filled so far is returned
      // without being cached.
      JSONObject jsonObject = JSONObject.parseObject(emotionConfig);
      JSONArray chineseKeyword = jsonObject.getJSONArray("cn");
      JSONArray englishKeyword = jsonObject.getJSONArray("en");
      JSONArray compatibleKeyword = jsonObject.getJSONArray("hk");
      languageType = UserStatHelper.getLanguageType();
      switch (languageType) {
        case 0:
          for (int i = 0; i < chineseKeyword.size(); i++) {
            emotionKeyword.add(chineseKeyword.getString(i));
          }
          break;
        case 1:
          for (int i = 0; i < englishKeyword.size(); i++) {
            emotionKeyword.add(englishKeyword.getString(i));
          }
          break;
        case 2:
          for (int i = 0; i < compatibleKeyword.size(); i++) {
            emotionKeyword.add(compatibleKeyword.getString(i));
          }
          break;
        default:
          for (int i = 0; i < chineseKeyword.size(); i++) {
            emotionKeyword.add(chineseKeyword.getString(i));
          }
      }
      // Caches under the type read inside the try, which can differ from the type looked up at the
      // top if the language changed in between.
      sSearchKeywordCache.put(languageType, emotionKeyword);
    }
    catch (Exception e)
    {
      Logger2.error("ExpressionManager", "getSearchExpressionKeywords", e);
    }
    return emotionKeyword;
  }

  /**
   * Same as getBitmap2, with no callback.
   */
  public static Bitmap getBitmap3(ExpressionItem item)
  {
    return getBitmap2(item, null);
  }

  /**
   * Chooses the source by mId. From 1001 up, it loads the custom emoji through EmojiManager and
   * scales it to one square size. Every lower id decodes the item's drawable resource, which must
   * be a BitmapDrawable, and scales it to another square size. Any exception, including a null
   * bitmap or a drawable that is not a bitmap, is logged and null is returned.
   */
  public static Bitmap getBitmap2(ExpressionItem item, EmojiInfo.BitmapCallback callback)
  {
    int id = item.mId;
    try
    {
      if (id >= 1001)
      {
        return Bitmap.createScaledBitmap(EmojiManager.getInstance().loadBitmap(item.getEmojiInfo(), callback),
                ResourceUtils.getDimensionPixelSize(2131166172), ResourceUtils.getDimensionPixelSize(2131166172), true);
      }
      else if (id >= 201)
      {
        return Bitmap.createScaledBitmap(((BitmapDrawable) ResourceUtils.getDrawable(item.mResId)).getBitmap(),
                ResourceUtils.getDimensionPixelSize(2131166246), ResourceUtils.getDimensionPixelSize(2131166246), true);
      }
      else
      {
        return Bitmap.createScaledBitmap(((BitmapDrawable) ResourceUtils.getDrawable(item.mResId)).getBitmap(),
                ResourceUtils.getDimensionPixelSize(2131166246), ResourceUtils.getDimensionPixelSize(2131166246), true);
      }
    }
    catch (Exception e)
    {
      Logger2.error("ExpressionManager", "getImageBitmap", EmojiInfo.getMd5(item.getEmojiInfo()), e);
    }
    return null;
  }

  /**
   * Copies a local image into the custom collection folder and describes it as an EmojiInfo in
   * group 3. Returns null for an empty path, a missing file or a directory. Otherwise the copy is
   * named by the file's md5 and placed under EmojiManager.getAccEmojiPath() plus
   * "EMOJIGROUP_CUSTOM_COLLECT".
   */
  public static EmojiInfo getEmojiInfoFromFile(String localPath, boolean isPasted)
  {
    if (TextUtils.isEmpty(localPath))
    {
      return null;
    }
    EmojiInfo emojiInfo = null;
    File file = new File(localPath);
    if (!file.exists() || !file.isFile())
    {
      return null;
    }
    String md5 = Md5Hasher.getMD5(file);
    int imageType = GifHelper.getImageType(localPath);
    // For a GIF, GifHelper reads the width and height from the file. Other types are measured from
    // the static bitmap decoded below.
    if (EmojiInfo.TYPE_GIF == imageType)
    {
      AtomicInteger width = new AtomicInteger();
      AtomicInteger height = new AtomicInteger();
      GifHelper.readSize(localPath, width, height);
      StringBuilder builder = new StringBuilder();
      builder.append(EmojiManager.getAccEmojiPath());
      builder.append("EMOJIGROUP_CUSTOM_COLLECT");
      builder.append(File.separator);
      // The EmojiInfo gets the collection folder path, ending in the separator, while the file
      // copied into that folder is named by the md5 alone.
      emojiInfo = new EmojiInfo(builder.toString());
      emojiInfo.setImageHeight(height.intValue());
      emojiInfo.setImageWidth(width.intValue());
      emojiInfo.setName(file.getName());
      emojiInfo.setMd5(md5);
      emojiInfo.setSize((int) file.length());
      emojiInfo.setType(imageType);
      emojiInfo.setGroupId("EMOJIGROUP_CUSTOM_COLLECT");
      emojiInfo.setGroup(3);
      String sourcePath = file.getPath();
      builder = new StringBuilder();
      builder.append(EmojiManager.getAccEmojiPath());
      builder.append("EMOJIGROUP_CUSTOM_COLLECT");
      builder.append(File.separator);
      builder.append(md5);
      FileUtil.copyFile(sourcePath, builder.toString());
    }
    else
    {
      StringBuilder builder4;
      StringBuilder builder5;
      StringBuilder builder6;

      builder4 = new StringBuilder();
      builder4 .append(EmojiManager.getAccEmojiPath());
      builder4 .append("EMOJIGROUP_CUSTOM_COLLECT");
      builder4 .append(File.separator);
      emojiInfo = new EmojiInfo(builder4.toString());
      emojiInfo.setName(file.getName());
      emojiInfo.setMd5(md5);
      emojiInfo.setSize((int) file.length());
      emojiInfo.setType(imageType);
      emojiInfo.setGroupId("EMOJIGROUP_CUSTOM_COLLECT");
      emojiInfo.setGroup(3);
      String sourcePath4 = file.getPath();
      builder5 = new StringBuilder();
      builder5.append(EmojiManager.getAccEmojiPath());
      builder5.append("EMOJIGROUP_CUSTOM_COLLECT");
      builder5.append(File.separator);
      builder5.append(md5);
      FileUtil.copyFile(sourcePath4, builder5.toString());
      // The bitmap is used only for its size, which BitmapUtil2.getBitmapSize gives as a Point of
      // width and height.
      Bitmap bm = emojiInfo.getStaticBitmap(ResourceUtils.context, true, null, false, true, isPasted);
      Point point = BitmapUtil2.getBitmapSize(bm);
      emojiInfo.setImageWidth(point.x);
      emojiInfo.setImageHeight(point.y);
      // The thumbnail is renamed after its own md5, which becomes the emoji's md5
      builder6 = new StringBuilder();
      builder6.append(EmojiManager.getAccEmojiPath());
      builder6.append("EMOJIGROUP_CUSTOM_COLLECT");
      builder6.append(File.separator);
      builder6.append(md5);
      builder6.append("_thumb");
      // The thumbnail path is the md5 plus "_thumb" in the same folder. If no such file exists,
      // File.length gives 0 and renameTo returns false, so the old name stays.
      File thumbfile = new File(builder6.toString());
      String md5Thumb = Md5Hasher.getMD5(thumbfile);
      emojiInfo.setMd5(md5Thumb);
      emojiInfo.setSize((int) thumbfile.length());
      builder6 = new StringBuilder();
      builder6.append(EmojiManager.getAccEmojiPath());
      builder6.append("EMOJIGROUP_CUSTOM_COLLECT");
      builder6.append(File.separator);
      builder6.append(md5Thumb);
      builder6.append("_thumb");
      // After this, the full-size copy is still named by the original file's md5, while emojiInfo
      // carries the thumbnail's md5 and size.
      thumbfile.renameTo(new File(builder6.toString()));
      Logger2.debug("ExpressionManager", "getEmojiInfo", point, bm, emojiInfo);
    }
    return emojiInfo;
  }

  /**
   * A null info, or one with an empty md5, gets a toast and the callback is not called. Otherwise
   * EmojiManager.addDynamic takes over, callback included.
   */
  public static void addDynamicExpression(EmojiInfo dynamicInfo, SendCallback callback)
  {
    Logger2.debug("ExpressionManager", "addDynamicExpressionFromMessage", dynamicInfo);
    if (dynamicInfo == null || TextUtils.isEmpty(dynamicInfo.getMd5()))
    {
      ToastUtil.show("Invalid emoji");
      return;
    }
    EmojiManager.getInstance().addDynamic(dynamicInfo, callback);
  }

  /**
   * expressionId is the item's drawable id, so an item with no drawable (0) gives an empty string.
   * The span is looked up again by codeString, which must be a map key; getExpressionString passes
   * displayText, which buildExpressionMap used as the key.
   */
  private static CharSequence buildExpressionText(int expressionId, CharSequence codeString, int size)
  {
    if (expressionId < 1 || TextUtils.isEmpty(codeString))
    {
      return "";
    }

    ExpressionSpan span = getInstance().getExpressionSpan(codeString, size);
    SpannableString text = new SpannableString(StringUtils.toNonNull(codeString));
    text.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

    return text;
  }

  /**
   * Puts an ImageSpan of the bitmap from getBitmap3 over the item's display text, so the
   * underlying characters stay the display text.
   */
  public static CharSequence getImageSpanText(ExpressionItem item)
  {
    ImageSpan span = new ImageSpan(ResourceUtils.context, getBitmap3(item));
    SpannableString text = new SpannableString(item.displayText);
    text.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return text;
  }

  /**
   * Double-checked locking. The unsynchronized read skips the lock once the instance exists, and
   * the second check inside the lock stops two threads that both saw null from building two
   * instances.
   */
  public static ExpressionManager getInstance()
  {
    if (sInstance == null)
    {
      synchronized (ExpressionManager.class)
      {
        if (sInstance == null)
        {
          sInstance = new ExpressionManager();
        }
      }
    }
    return sInstance;
  }


  /**
   * Returns null when the code is empty, is not a map key, or its item has no drawable. The lookup
   * matches the whole string exactly, so a code with an extra trailing space misses.
   */
  public ExpressionSpan getExpressionSpan(CharSequence code, int size)
  {
    if (!TextUtils.isEmpty(code))
    {
      ExpressionItem item = sExpressionMap.get(code.toString());
      if (item != null && item.mResId > 0)
      {
        return new ExpressionSpan(ResourceUtils.context, item.mResId, size, 1, size);
      }
    }

    return null;
  }

  /**
   * An empty or unknown code is returned unchanged. A known code becomes its display text with the
   * expression span over all of it.
   */
  public CharSequence getExpressionString(CharSequence code, int size)
  {
    if (TextUtils.isEmpty(code))
    {
      Logger2.debug("ExpressionManager", "getExpressionString", code);
      return code;
    }

    ExpressionItem item = sExpressionMap.get(code.toString());
    if (item != null)
    {
      return buildExpressionText(item.mResId, item.displayText, size);
    }

    return code;
  }

  /**
   * Removes any ExpressionSpans first, so formatting text that was already formatted does not
   * stack spans. Each span is 16 dp.
   */
  public static CharSequence formatExpressionText(String text)
  {
    if (TextUtils.isEmpty(text))
    {
      return text;
    }
    SpannableString spannable = new SpannableString(text);
    StringUtils.removeSpans(spannable, ExpressionSpan.class);
    int start = 0;
    int end = 0;
    // Every "[...]" code that has a known expression gets its image span
    while (ResourceUtils.inRange(0L, spannable.length(), start) && ResourceUtils.inRange(0L, spannable.length(), end))
    {
      // The search for ']' starts at the '[' just found, and the next search for '[' starts at
      // that ']', so nested brackets are not split. In "[[a]" the candidate is "[[a]", which is no
      // map key, and the inner "[a]" is never tried. indexOf gives -1 when no bracket is left, and
      // the loop goes on only while ResourceUtils.inRange accepts both indices.
      start = TextUtils.indexOf(spannable, '[', end, spannable.length());
      if (ResourceUtils.inRange(0L, spannable.length(), start))
      {
        end = TextUtils.indexOf(spannable, ']', start, spannable.length());
        if (end > start)
        {
          CharSequence code = TextUtils.substring(spannable, start, end + 1);
          if (!TextUtils.isEmpty(code))
          {
            ExpressionSpan span = getInstance().getExpressionSpan(code, ResourceUtils.dp2px(16.0F));
            if (span != null)
            {
              // The span covers the code from '[' through ']' inclusive, which is code.length()
              // characters.
              spannable.setSpan(span, start, code.length() + start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
          }
        }
      }
    }
    return spannable;
  }

  /**
   * One panel or map entry. mId is the key from initExpressionMap (0 for empty items, 1001 for
   * custom ones), mIndex is the order compareTo uses, and mResId is the drawable. Each item caches
   * its bitmap and span until they are recycled.
   */
  public static class ExpressionItem implements Comparable
  {
    public int mId = 0;
    public String displayText = null;
    public int mResId = 0;


    public int mIndex = 0;
    public String shortCut = null;

    /**
     * Built lazily by getSpanText; recycle and recycleAllBitmaps clear it.
     */
    private CharSequence cachedSpan = null;
    /**
     * Set by loadBitmap; recycleBitmap and recycleAllBitmaps recycle and clear it.
     */
    private Bitmap mBitmap = null;

    /**
     * The second argument is stored as the drawable id, not as mId. mId and displayText keep their
     * defaults until buildExpressionMap, initStaticPanel or a subclass sets them.
     */
    public ExpressionItem(int index, int expressionId, String shortcut)
    {
      this.mIndex = index;
      this.mResId = expressionId;
      this.shortCut = StringUtils.sanitize(shortcut).toString();
    }

    /**
     * Group 5 always uses the cover url, even an empty one. Other groups use the cover url and
     * fall back to the emo url, with a log entry, when it is empty. A null info gives "".
     */
    public static String getUrl(EmojiInfo emojiInfo)
    {
      String url = "";
      if (emojiInfo != null)
      {
        url = emojiInfo.getCoverUrl();
        String emoUrl = emojiInfo.getEmoUrl();
        if (emojiInfo.getGroup() == 5)
        {
          url = emojiInfo.getCoverUrl();
        }
        else if (StringUtils.isEmpty(url))
        {
          Logger2.error("ExpressionManager", "getUrl use emourl", emoUrl);
          return emoUrl;
        }
      }
      return url;
    }

    /**
     * Caches the first non-null bitmap. A null result is not cached, so the next call tries again.
     */
    public Bitmap loadBitmap(EmojiInfo.BitmapCallback callback)
    {
      if (this.mBitmap == null)
      {
        this.mBitmap = getBitmap2(this, callback);
      }
      return mBitmap;
    }


    /**
     * Orders items by mIndex, and any item is greater than null. For example, indices 3 and 7 give
     * -4, so the item with index 3 sorts first.
     */
    public int compareIndex(ExpressionItem another)
    {
      if (another == null)
      {
        return 1;
      }
      return mIndex - another.mIndex;
    }

    /**
     * Throws ClassCastException for anything that is not an ExpressionItem.
     */
    @Override
    public int compareTo(Object another)
    {
      return compareIndex((ExpressionItem) another);
    }

    /** Drops the span made of the expression's picture; it is made again when shown. */
    public void recycle()
    {
      this.cachedSpan = null;
    }

    /**
     * True only for items whose mId was never set, such as those from createEmptyItem.
     */
    public boolean isEmptyItem()
    {
      return mId == 0;
    }

    /**
     * Built-in keys run from 1 to 485, all below 1001; custom items use 1001.
     */
    public boolean isStaticEmoji()
    {
      return mId >= 1 && mId < 1001;
    }

    public boolean isRemovable()
    {
      return false;
    }

    /**
     * True only when an EmojiInfo exists and is in group 5. Always false for base items, whose
     * getEmojiInfo returns null.
     */
    public boolean isPreset()
    {
      return (null != getEmojiInfo() && 5 == (getEmojiInfo()).getGroup());
    }

    public boolean isCustomEmoji()
    {
      return this.mId >= 1001;
    }

    /**
     * Base items have no EmojiInfo. CustomExpressionItem overrides this, and the getters below
     * then report its type, group, description and md5 instead of 0 or "".
     */
    public EmojiInfo getEmojiInfo()
    {
      return null;
    }

    public String getUrl()
    {
      return getUrl(getEmojiInfo());
    }

    public int getType()
    {
      return (null != getEmojiInfo())?getEmojiInfo().getType():0;
    }

    public int getGroup()
    {
      return (null != getEmojiInfo())?getEmojiInfo().getGroup():0;
    }

    public String getDesc()
    {
      return (null != getEmojiInfo())? StringUtils.toNonNull((getEmojiInfo()).mDesc):"";
    }

    public String getMd5()
    {
      return (null != getEmojiInfo())?(getEmojiInfo().getMd5()):"";
    }

    /**
     * Built on the first call and kept until recycle. Empty items get the placeholder, while other
     * items load their bitmap through getImageSpanText.
     */
    public CharSequence getSpanText()
    {
      if (cachedSpan == null)
      {
        if (isEmptyItem())
        {
          cachedSpan = createPlaceholderSpan();
        }
        else
        {
          cachedSpan = getImageSpanText(this);
        }
      }
      return cachedSpan;
    }

    /**
     * The field is cleared only when this call is the one that recycles the bitmap.
     */
    public void recycleBitmap()
    {
      if (this.mBitmap != null && !this.mBitmap.isRecycled())
      {
        this.mBitmap.recycle();
        this.mBitmap = null;
      }
    }

    /**
     * Base equality compares mId only, so a base item with mId 1001 equals any custom item passed
     * to it. Objects that are not items fall back to Object identity.
     */
    public boolean equals(Object o)
    {
      if (o instanceof ExpressionItem)
      {
        if (mId == ((ExpressionItem) o).mId)
        {
          return true;
        }
        return false;
      }
      return super.equals(o);
    }

    public boolean isAddIcon()
    {
      return false;
    }

    public String toString()
    {
      return getEmojiInfo() == null ? "(null)" : getEmojiInfo().toString();
    }
  }

  /**
   * Used for every empty item. Each call builds a new SpannableString with an ImageSpan over a
   * string resource.
   */
  public static CharSequence createPlaceholderSpan()
  {
    ImageSpan span = new ImageSpan(ResourceUtils.context, 2131233512);
    SpannableString text = new SpannableString(ResourceUtils.getString(2131826603));
    text.setSpan(span, 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return text;
  }

  /**
   * Wraps an EmojiInfo. mId is always 1001, so isCustomEmoji is true and getBitmap2 loads the
   * picture through EmojiManager. The md5 is both the shortcut and the display text, and mIndex is
   * the info's hashCode. info must not be null, since the constructor calls methods on it.
   */
  public static class CustomExpressionItem extends ExpressionItem
  {
    private static CustomExpressionItem sLastInstance;
    public EmojiInfo emojiInfo = null;

    public CustomExpressionItem(EmojiInfo info)
    {
      super(info.hashCode(), 0, info.getMd5());
      this.emojiInfo = info;
      this.mId = 1001;
      this.displayText = info.getMd5();
    }

    /**
     * Wraps whatever the emoji cache reports as the current info. A null current info throws in
     * the constructor.
     */
    public static CustomExpressionItem createCurrent()
    {
      return new CustomExpressionItem(EmojiManager.getEmojiCache().getCurrentEmojiInfo());
    }

    public static String getMd5(EmojiInfo info)
    {
      return info == null ? "" : info.getMd5();
    }

    @Override
    public EmojiInfo getEmojiInfo()
    {
      return emojiInfo;
    }

    @Override
    public String getMd5()
    {
      return getMd5(emojiInfo);
    }

    /**
     * Two custom items are equal when their md5 values match, compared with the null-safe
     * TextUtils.equals. Against any other object it falls back to the base mId check.
     */
    @Override
    public boolean equals(Object o)
    {
      if (o instanceof CustomExpressionItem)
      {
        return TextUtils.equals(getMd5(), ((CustomExpressionItem) o).getMd5());
      }
      return super.equals(o);
    }

    /**
     * Only an info whose type is TYPE_ADD_ICON counts.
     */
    @Override
    public boolean isAddIcon()
    {
      return this.emojiInfo != null && EmojiInfo.TYPE_ADD_ICON == this.emojiInfo.getType();
    }
  }

  /**
   * Receives one page of results from searchEmotion. An empty list stands for a server error, a
   * finished search or a failed parse.
   */
  public interface SearchResultCallback
  {
    void onSearchResult(ArrayList<EmojiInfo> paramArrayList);
  }

  /**
   * Runs once: it returns if the panel already has items. Each page holds 21 slots, the last being
   * an empty item. After the 20th item the size is 20, and 20 + 1 = 21, so an empty item goes in.
   * The 100 items put before this call fill five pages of 20 items plus one empty slot each,
   * ending at 105 slots with no extra padding.
   */
  private static void initStaticPanel(SparseArray<ExpressionItem> array)
  {
    if (array == null)
    {
      return;
    }
    if (!ResourceUtils.isEmpty(sPanelList))
    {
      return;
    }
    String shortCut = "";
    for (int i = 0; i < array.size(); i++)
    {
      ExpressionItem item = array.valueAt(i);
      int id = array.keyAt(i);
      // Keys 201 and up keep their literal shortcut; lower keys get it formatted through a string
      // resource.
      if (id >= 201)
      {
        shortCut = item.shortCut;
      }
      else
      {
        shortCut = ResourceUtils.getString(2131824086, item.shortCut);
      }
      Logger2.info("ExpressionManager", "initPanelStaticExpressionCache", "key", id, "shortCut", shortCut);
      // mId and displayText are set here because buildExpressionMap runs later; it sets the same
      // values for these keys.
      item.mId = array.keyAt(i);
      item.displayText = shortCut;
      sPanelList.add(item);
      if ((sPanelList.size() + 1) % 21 == 0)
      {
        sPanelList.add(createEmptyItem());
      }
    }
    // Adds at most one empty item, so a short last page is marked but not padded to 21 slots.
    if (sPanelList.size() % 21 != 0)
    {
      sPanelList.add(createEmptyItem());
    }
  }


  /**
   * Keys below 201 and from 317 up get their shortcut formatted through a string resource, while
   * keys 201 to 316 keep it as is. The display text is the map key, so if two items end up with
   * the same text, the one with the higher key replaces the other in the map.
   */
  private static void buildExpressionMap(SparseArray<ExpressionItem> array)
  {
    // A map that already has entries is left as it is.
    if (sExpressionMap.size() > 0)
    {
      return;
    }
    String shortCut = "";
    for (int i = 0; i < array.size(); i++)
    {
      ExpressionItem item = array.valueAt(i);
      if (array.keyAt(i) >= 317)
      {
        shortCut = ResourceUtils.getString(2131824086, item.shortCut);
      }
      else if (array.keyAt(i) >= 201)
      {
        shortCut = item.shortCut;
      }
      else
      {
        shortCut = ResourceUtils.getString(2131824086, item.shortCut);
      }
      item.mId = array.keyAt(i);
      item.displayText = shortCut;
      sExpressionMap.put(shortCut, item);
    }
  }

  /**
   * Unlike createGifEmojiInfoStrict, this checks neither the path nor the file type. The file is
   * taken as a GIF in group 3 and copied under its md5, whatever it holds.
   */
  public static EmojiInfo createGifEmojiInfo(String localPath)
  {
    File file = new File(localPath);
    AtomicInteger width = new AtomicInteger();
    AtomicInteger height = new AtomicInteger();
    GifHelper.readSize(localPath, width, height);
    String md5 = Md5Hasher.getMD5(file);
    StringBuilder builder = new StringBuilder();
    builder.append(EmojiManager.getAccEmojiPath());
    builder.append("EMOJIGROUP_CUSTOM_COLLECT");
    builder.append(File.separator);
    EmojiInfo emojiInfo = new EmojiInfo(builder.toString());
    emojiInfo.setImageWidth(width.intValue());
    emojiInfo.setImageHeight(height.intValue());
    emojiInfo.setName(file.getName());
    emojiInfo.setMd5(md5);
    emojiInfo.setSize((int) file.length());
    emojiInfo.setType(EmojiInfo.TYPE_GIF);
    emojiInfo.setGroupId("EMOJIGROUP_CUSTOM_COLLECT");
    emojiInfo.setGroup(3);
    String sourcePath = file.getPath();
    StringBuilder builder2 = new StringBuilder();
    builder2.append(EmojiManager.getAccEmojiPath());
    builder2.append("EMOJIGROUP_CUSTOM_COLLECT");
    builder2.append(File.separator);
    builder2.append(md5);
    FileUtil.copyFile(sourcePath, builder2.toString());
    return emojiInfo;
  }

  /**
   * Returns null for an empty path, a non-GIF file, or a path that is not an existing file.
   * Accepted GIFs go to group 6 instead of group 3.
   */
  public static EmojiInfo createGifEmojiInfoStrict(String localPath)
  {
    if (TextUtils.isEmpty(localPath)) {
      return null;
    }
    File file = new File(localPath);
    EmojiInfo emojiInfo = null;
    if (file.exists() && file.isFile())
    {
      String md5 = Md5Hasher.getMD5(file);
      int imageType = GifHelper.getImageType(localPath);
      if (EmojiInfo.TYPE_GIF != imageType) {
        return null;
      }
      AtomicInteger width = new AtomicInteger();
      AtomicInteger height = new AtomicInteger();
      GifHelper.readSize(localPath, width, height);
      StringBuilder builder = new StringBuilder();
      builder.append(EmojiManager.getAccEmojiPath());
      builder.append("EMOJIGROUP_CUSTOM_COLLECT");
      builder.append(File.separator);
      emojiInfo = new EmojiInfo(builder.toString());
      emojiInfo.setImageHeight(height.intValue());
      emojiInfo.setImageWidth(width.intValue());
      emojiInfo.setName(file.getName());
      emojiInfo.setMd5(md5);
      emojiInfo.setSize((int) file.length());
      emojiInfo.setType(imageType);
      emojiInfo.setGroupId("EMOJIGROUP_CUSTOM_COLLECT");
      emojiInfo.setGroup(6);
      String sourcePath = file.getPath();
      StringBuilder builder2 = new StringBuilder();
      builder2.append(EmojiManager.getAccEmojiPath());
      builder2.append("EMOJIGROUP_CUSTOM_COLLECT");
      builder2.append(File.separator);
      builder2.append(md5);
      FileUtil.copyFile(sourcePath, builder2.toString());
    }
    return emojiInfo;
  }

  /**
   * At each occurrence of "/:", replaces a code from sEmojiCodes with the replacement at the same
   * index. The first matching code in array order wins, so a code listed before a longer code with
   * the same start hides the longer one.
   */
  public static String convertEmojiCodes(String text)
  {
    if (TextUtils.isEmpty(text)) {
      return text;
    }
    int i = text.indexOf(sEmojiPrefix);
    if (i < 0) {
      return text;
    }
    StringBuilder builder = new StringBuilder(text);
    int next;
    // Example, with a code "/:x" replaced by "R": in "a/:xb" the prefix is at index 1, "/:x" is
    // replaced to give "aRb", and the next search starts at 2, after the replacement, so
    // replacement text is never scanned again.
    for (; (i >= 0) && (i < builder.length()); i = builder.indexOf(sEmojiPrefix, next))
    {
      int j = 0;
      int end;
      for (;;)
      {
        if (j >= sEmojiCodes.length || j >= sEmojiReplacements.length) {
          end = i;
          break;
        }
        if ((i + sEmojiCodes[j].length() <= builder.length()) && (builder.substring(i, i + sEmojiCodes[j].length()).equals(sEmojiCodes[j])))
        {
          builder.replace(i, sEmojiCodes[j].length() + i, sEmojiReplacements[j]);
          end = sEmojiReplacements[j].length() + i;
          break;
        }
        j += 1;
      }
      next = end;
      // No code matched here, so the scan skips the two prefix characters and goes on.
      if (i == end) {
        next = end + sEmojiPrefix.length();
      }
      // Stops once the next start index reaches the end of the text.
      if (next >= builder.length()) {
        break;
      }
    }
    return builder.toString();
  }

  /**
   * A read-only view of the shared static list; initStaticPanel and recycleAllBitmaps still act on
   * the list behind it.
   */
  public List<ExpressionItem> getPannelList()
  {
    return Collections.unmodifiableList(sPanelList);
  }

  public List<EmojiGroup> getEmojiGroups()
  {
    return EmojiManager.getInstance().getGroupList();
  }

  /**
   * The non-game emojis of the first group.
   */
  public List<EmojiInfo> getCustomEmojis()
  {
    return getEmojiInfos(false);
  }

  /**
   * Unlike ExpressionItem.recycleBitmap, this drops each cached span too. It touches only panel
   * items, not items that are only in the map.
   */
  public void recycleAllBitmaps()
  {
    for (ExpressionItem item : sPanelList)
    {
      item.cachedSpan = null;
      // The bitmap field is cleared here, so loadBitmap loads the bitmap again.
      if (item.mBitmap != null && !item.mBitmap.isRecycled())
      {
        item.mBitmap.recycle();
      }
      item.mBitmap = null;
    }
  }

  /**
   * Fetches the next page for a keyword. Offset 0 starts with an empty search id, a later offset
   * reuses the server's id, and offset -1 answers at once with an empty list. Example with limit
   * 20: a first page of 20 stores (20, id), a second page of 7 stores (-1, id), and a third call
   * returns an empty list without a request. An empty keyword returns without calling the
   * callback.
   */
  public void searchEmotion(final String what, final int limit, final SearchResultCallback callback)
  {
    if (StringUtils.isEmpty(what)) {
      return;
    }
    if (this.searchCursorMap == null) {
      this.searchCursorMap = new HashMap<String, Pair<Integer, byte[]>>();
    }
    // A missing or cleared entry starts a fresh search at offset 0. This fresh pair is stored only
    // once a response arrives.
    Pair cursorPair = (Pair) this.searchCursorMap.get(what);
    if (cursorPair == null) {
      cursorPair = new Pair(Integer.valueOf(0), new byte[0]);
    }
    if (((Integer) cursorPair.first).intValue() == -1) {
      if (callback != null) {
        callback.onSearchResult(new ArrayList<EmojiInfo>());
      }
      return;
    }
    WwCollection.GetEmotionListReq req = new WwCollection.GetEmotionListReq();
    req.offset = ((Integer) cursorPair.first).intValue();
    if (req.offset == 0) {
      req.searchId = new byte[0];
    } else {
      req.searchId = (byte[]) cursorPair.second;
    }
    req.limit = limit;
    req.title = StringUtils.encodeUrl(what);
    // The cursor read before the request is captured, so the new offset is counted from it.
    final Pair finalCursor = cursorPair;
    CollectionProtocol.getService().SearchEmotionList(req, new ICommonResponseCallback() {
      @Override
      public void onResult(int errorCode, int errorCode2, byte[] responseData)
      {
        Logger2.error("log", new Object[] { "SearchEmotionListTest", Integer.valueOf(errorCode), Integer.valueOf(errorCode2) });
        // The server reported an error, so the callback gets an empty list and no cursor is
        // stored.
        if (errorCode2 != 0)
        {
          ExpressionManager.SearchResultCallback cb = callback;
          if (cb != null) {
            cb.onSearchResult(new ArrayList<EmojiInfo>());
            return;
          }
        }
        try
        {
          WwCollection.GetEmotionListRsp rsp = WwCollection.GetEmotionListRsp.parseFrom(responseData);
          if (rsp == null) {
            return;
          }
          Logger2.error("log", new Object[] { "SearchEmotionListTest", Integer.valueOf(rsp.list.length), rsp.toString() });
          // A full page means more results may follow, so the offset moves on by the page size; a
          // short page ends the search.
          if (rsp.list.length >= limit) {
            ExpressionManager.this.searchCursorMap.put(what, new Pair(Integer.valueOf(((Integer) finalCursor.first).intValue() + rsp.list.length), rsp.searchId));
          } else {
            ExpressionManager.this.searchCursorMap.put(what, new Pair(Integer.valueOf(-1), rsp.searchId));
          }
          ArrayList result = new ArrayList();

          for (WwCollection.EmotionItem item : rsp.list)
          {
            EmojiManager.getEmojiCache();
            // Each result becomes an EmojiInfo of type 7 whose md5 is the lower-case md5 of the
            // image url, with a fixed size of 240 by 240.
            result.add(EmojiInfoFactory.create(7, Md5Hasher.computeMd5(item.url).toLowerCase(), "", "", StringUtils.toStr(item.urlSmall), StringUtils.toStr(item.url), "", 240, 240, StringUtils.toStr(item.fromUrl), StringUtils.toStr(item.fromDes), StringUtils.toStr(item.docId)));
          }
          if (callback != null) {
            callback.onSearchResult(result);
          }
        }
        catch (Throwable t)
        {
          // Errors while parsing or building the results are logged and answered with an empty
          // list.
          Logger2.error("ExpressionManager", "searchEmotion", t);
          if (callback != null) {
            callback.onSearchResult(new ArrayList<EmojiInfo>());
          }
        }
      }
    });
  }

  /**
   * Stores null instead of removing the entry. The next searchEmotion then restarts at offset 0,
   * and the report methods skip this keyword until it is searched again.
   */
  public void clearSearchCursor(String keyword)
  {
    if (this.searchCursorMap == null) {
      return;
    }
    if (StringUtils.isEmpty(keyword)) {
      return;
    }
    this.searchCursorMap.put(keyword, null);
  }

  /**
   * Reports only for a keyword that has a stored cursor, sending its search id. Any throwable is
   * ignored, so reporting cannot disturb the caller.
   */
  public void reportSearchClick(String searchWord, int position, String searchRst)
  {
    try
    {
      if ((this.searchCursorMap == null) || (this.searchCursorMap.get(searchWord) == null)) {
        return;
      }
      Pair cursorPair = (Pair) this.searchCursorMap.get(searchWord);
      if (cursorPair == null) {
        return;
      }
      CollectionProtocol.getService().ReportSearchExpressionClickData(searchWord, StringUtils.toStr((byte[]) cursorPair.second), searchRst, position);
    }
    catch (Throwable t) {}
  }

  /**
   * Same rule as reportSearchClick: reports only for a keyword with a stored cursor, sending its
   * search id, and any throwable is ignored.
   */
  public void reportSearchExpose(String searchWord, ArrayList<String> searchRsts)
  {
    try
    {
      if ((this.searchCursorMap == null) || (this.searchCursorMap.get(searchWord) == null)) {
        return;
      }
      Pair cursorPair = (Pair) this.searchCursorMap.get(searchWord);
      if (cursorPair == null) {
        return;
      }
      CollectionProtocol.getService().ReportSearchExpressionExposeData(searchWord, StringUtils.toStr((byte[]) cursorPair.second), searchRsts);
    }
    catch (Throwable t) {}
  }

  /**
   * Runs only after getSearchKeywords has built the cache. The word's position in the current
   * language's list picks one of eight counters for positions 0 to 7; later positions and unknown
   * words report nothing.
   */
  public void reportSearchRecommendClick(String searchWord)
  {
    try
    {
      if ((sSearchKeywordCache == null) || (StringUtils.isEmpty(searchWord))) {
        return;
      }
      // If the language changed since the cache was built, this call builds the list for the new
      // language first.
      int position = getSearchKeywords().indexOf(searchWord);
      if (position >= 0)
      {
        if (position == 0)
        {
          SS.reportCount(SS.EmCountReportItem.SEND_EMOTION_ONLINE_RECOMMEND_ONE, 1);
          return;
        }
        if (position == 1)
        {
          SS.reportCount(SS.EmCountReportItem.SEND_EMOTION_ONLINE_RECOMMEND_TWO, 1);
          return;
        }
        if (position == 2)
        {
          SS.reportCount(SS.EmCountReportItem.SEND_EMOTION_ONLINE_RECOMMEND_THREE, 1);
          return;
        }
        if (position == 3)
        {
          SS.reportCount(SS.EmCountReportItem.SEND_EMOTION_ONLINE_RECOMMEND_FOUR, 1);
          return;
        }
        if (position == 4)
        {
          SS.reportCount(SS.EmCountReportItem.SEND_EMOTION_ONLINE_RECOMMEND_FIVE, 1);
          return;
        }
        if (position == 5)
        {
          SS.reportCount(SS.EmCountReportItem.SEND_EMOTION_ONLINE_RECOMMEND_SIX, 1);
          return;
        }
        if (position == 6)
        {
          SS.reportCount(SS.EmCountReportItem.SEND_EMOTION_ONLINE_RECOMMEND_SEVEN, 1);
          return;
        }
        if (position == 7) {
          SS.reportCount(SS.EmCountReportItem.SEND_EMOTION_ONLINE_RECOMMEND_EIGHT, 1);
        }
      }
    }
    catch (Throwable t) {}
  }

  /**
   * Emojis of the first group; game-type emojis are left out unless includeAll is set.
   */
  public List<EmojiInfo> getEmojiInfos(boolean includeAll)
  {
    // Reads only the first group and skips null entries.
    List<EmojiInfo> emojiInfoList = new ArrayList<EmojiInfo>();
    List<EmojiGroup> emotionGroups = getEmojiGroups();
    if (ResourceUtils.size(emotionGroups) > 0)
    {
      List<EmojiInfo> infos = emotionGroups.get(0).emojis;
      if (!ResourceUtils.isEmpty(infos))
      {
        for (EmojiInfo mEm : infos)
        {
          if (mEm != null)
          {
            if (includeAll)
            {
              emojiInfoList.add(mEm);
            }
            else
            {
              if (EmojiInfo.TYPE_GAME != mEm.getType())
              {
                emojiInfoList.add(mEm);
              }
            }
          }
        }
      }
    }
    return emojiInfoList;
  }

  public int getEmojiCount(boolean includeAll)
  {
    return ResourceUtils.size(getEmojiInfos(includeAll));
  }

  /**
   * Two fixed groups plus the custom groups. For example, 3 custom groups give 5, and the result
   * is 2 when sCustomGroupEnabled is false.
   */
  public int getExpressionGroupCount()
  {
    return 1+getCustomGroupCount() + 1;
  }

  /**
   * Null is not sendable. An emoji in group 3, 4, 5 or 7 is sendable only if it is among the
   * non-game emojis of the first group, checked with List.contains and so with EmojiInfo.equals;
   * an empty list gives false. Emojis in any other group are sendable.
   */
  public boolean isSendable(EmojiInfo emojiInfo)
  {
    if (emojiInfo != null )
    {
      if( 3 == emojiInfo.getGroup()
            || 4 == emojiInfo.getGroup()
            || 5 == emojiInfo.getGroup()
            || 7 == emojiInfo.getGroup()) {
            List<EmojiInfo> localemojiInfos = getCustomEmojis();

            if (!ResourceUtils.isEmpty(localemojiInfos)) {
                return localemojiInfos.contains(emojiInfo);
            }
        }else {
            return true;
        }
    }
    return false;
  }

  /**
   * Finds the message by remote id and conversation id. If the message or its file message is
   * missing, the callback gets false, code -1002 and null.
   */
  public void forwardFileMessage(final long remoteId, final long convId, final SendCallback sendCallback)
  {
    BaseMessageItem2 messageItem2 = AppConfig2.getInstance().findItem(remoteId, convId);
    if (messageItem2 != null) {
      WwRichmessage.FileMessage fileMessage = messageItem2.getFileMessage();
      if (fileMessage != null)
      {
        sendFileMessage(fileMessage, sendCallback);
        return;
      }
    }
    if (sendCallback != null) {
      sendCallback.onResult(false, -1002, null);
    }
  }

  public void sendFileMessage(final WwRichmessage.FileMessage fileMessage, final SendCallback sendCallback)
  {
    EmojiManager.getInstance().sendFileMessage(fileMessage, sendCallback);
  }

  /**
   * A null info is logged, the callback gets false with code -1000, and false is returned without
   * calling EmojiManager. Otherwise the result of EmojiManager.addCustom is returned.
   */
  public boolean addCustomExpression(final EmojiInfo emojiInfo, final SendCallback sendCallback)
  {
    if (emojiInfo == null) {
      Logger2.error("ExpressionManager", "addCustomExpression", "emojiInfo is null");
      if (sendCallback != null) {
        sendCallback.onResult(false, -1000, null);
      }
      return false;
    }
    return EmojiManager.getInstance().addCustom(emojiInfo, sendCallback);
  }
}
