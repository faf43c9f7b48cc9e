/*
 * Turns a journal template's stored visible range into a VisualRange with a display string, and
 * opens the range picker. resolveRange caches its result in selectedRange and selectedText; on a
 * miss it fetches users by vids, then departments by partyids, then adds the tags, in that nested
 * order, before calling back. chooseCorpApp resolves the range, looks up an app id from the corp
 * app list, and opens the picker, which clears the cache. rangeFromIntent turns the picker's
 * result back into a TemplateRange, and subclasses supply the stored range, whether one exists,
 * and any extra picker parameters.
 */
package unnamed;

import android.content.Intent;

import com.google.common.primitives.Longs;
import com.tencent.wework.common.model.OpenApiEngineKey;
import com.tencent.wework.common.model.OpenApiEngineKey.VisualRange;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.worklog.controller.LogTemplateSettingActivity;
import com.tencent.wework.foundation.callback.IGetChildDepartmentsCallback;
import com.tencent.wework.foundation.callback.IGetUserByIdCallback;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwJournal;
import com.tencent.wework.foundation.model.pb.WwJournal.TemplateRangeTagInfo;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.msg.api.EnterpriseAppManagerVisualRangeActivity_Param;
import com.tencent.wework.msg.api.IOpenApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志模板的可见范围选择。
 */
public abstract class RangeSelector {
	/**
	 * Passed when the picker starts, so the activity can tell which selector the returned result
	 * belongs to.
	 */
	private final int requestCode;
	private final LogTemplateSettingActivity activity;
	private OpenApiEngineKey.VisualRange selectedRange;
	private String selectedText;

	protected RangeSelector(final LogTemplateSettingActivity activity, final int requestCode) {
		super();
		this.activity = activity;
		this.requestCode = requestCode;
	}

	public void resolveRange(final LogTemplateSettingActivity.RangeCallback callback) {
		// A cached result returns at once; when hasRange is false, the callback is never called.
		if (selectedRange != null && selectedText != null) {
			callback.onRangeResolved(selectedRange, selectedText);
			return;
		}
		if (!hasRange()) {
			return;
		}
		final WwJournal.TemplateRange templateRange = getTemplateRange();
		if (templateRange != null) {
			// The department lookup runs inside the user callback so that both arrays are in scope
			// when the list is built; the result codes are not checked.
			IUserManager.get().getUserByIdWithScene(templateRange.vids, 4, 0, new IGetUserByIdCallback() {
				@Override
				public void onResult(final int code, final User[] users) {
					DepartmentService.getDepartmentService().getDepartmentsByIds(templateRange.partyids,
							new IGetChildDepartmentsCallback() {
								@Override
								public void onResult(final int code, final Department[] departments) {
									final VisualRange visualRange = new VisualRange();
									final List<VisualRange.InternalData> listSelectData = new ArrayList<>();
									final StringBuffer selectString = new StringBuffer();
									if (users != null && users.length > 0) {
										for (final User user : users) {
											final VisualRange.InternalData data = new VisualRange.InternalData();
											data.id = user.getRemoteId();
											data.name = user.getNameOrEngName();
											data.type = "contact";
											data.avatar = user.getHeadUrl();
											listSelectData.add(data);
										}
									}
									if (departments != null && departments.length > 0) {
										for (final Department department : departments) {
											final VisualRange.InternalData data = new VisualRange.InternalData();
											data.id = department.getRemoteId();
											data.name = IContact.get().getDepartmentDisplayName(department);
											data.type = "party";
											listSelectData.add(data);
										}
									}

									if (templateRange.taginfos.length > 0) {
										for (final TemplateRangeTagInfo tag : templateRange.taginfos) {
											final VisualRange.InternalData data = new VisualRange.InternalData();
											data.id = tag.tagid;
											data.name = StringUtils.decode(tag.tagname);
											data.type = "tag";
											listSelectData.add(data);
										}
									}
									visualRange.selectList = listSelectData
											.toArray(new VisualRange.InternalData[listSelectData.size()]);
									// Names are joined with "、" and no separator after the last:
									// users A and B plus tag C give "A、B、C".
									for (int i = 0; i < listSelectData.size(); i++) {
										selectString.append(listSelectData.get(i).name);
										if (i != listSelectData.size() - 1) {
											selectString.append("、");
										}
									}
									selectedRange = visualRange;
									String displayText = selectString.toString();
									// An empty selection shows the fixed fallback text instead of
									// a blank string.
									if (StringUtil2.isEmpty(displayText)) {
										displayText = ResourceUtils.getString(2131832515);
									}
									selectedText = displayText;
									callback.onRangeResolved(selectedRange, selectedText);
								}
							});
				}
			});
		} else {
			// A missing template range resolves to an empty VisualRange with the fallback text.
			selectedRange = new VisualRange();
			selectedText = ResourceUtils.getString(2131832515);
			callback.onRangeResolved(selectedRange, selectedText);
		}
	}

	/**
	 * Sorts the picker's entries by type into ids and tags and drops unknown types; tag names are
	 * encoded here, the reverse of the decode in resolveRange.
	 */
	public WwJournal.TemplateRange rangeFromIntent(final Intent data) {
		final VisualRange visualRange = data.getParcelableExtra("extra_key_js_visual_range");
		final VisualRange.InternalData[] selectList = visualRange.selectList;
		final List<Long> contactIdList = new ArrayList<>();
		final List<Long> partyIdList = new ArrayList<>();
		final List<TemplateRangeTagInfo> tagInfos = new ArrayList<>();
		for (final VisualRange.InternalData data1 : selectList) {
			if ("contact".equals(data1.type)) {
				contactIdList.add(data1.id);
			} else if ("party".equals(data1.type)) {
				partyIdList.add(data1.id);
			} else if ("tag".equals(data1.type)) {
				final TemplateRangeTagInfo item = new WwJournal.TemplateRangeTagInfo();
				item.tagid = data1.id;
				item.tagname = StringUtils.encode(data1.name);
				tagInfos.add(item);
			}
		}
		final long[] vids = Longs.toArray(contactIdList);
		final long[] partyids = Longs.toArray(partyIdList);
		final WwJournal.TemplateRange range = new WwJournal.TemplateRange();
		range.vids = vids;
		range.partyids = partyids;
		range.taginfos = tagInfos.toArray(new TemplateRangeTagInfo[tagInfos.size()]);
		return range;
	}

	protected abstract WwJournal.TemplateRange getTemplateRange();

	protected abstract boolean hasRange();

	protected abstract void fillParam(EnterpriseAppManagerVisualRangeActivity_Param param);

	private void openRangeSelector(final VisualRange visualRange, final long appId) {
		// Clears the cache so that the next resolveRange rebuilds the range from getTemplateRange;
		// any failure while building or starting the picker is only logged.
		selectedRange = null;
		selectedText = null;
		try {
			final EnterpriseAppManagerVisualRangeActivity_Param param = new EnterpriseAppManagerVisualRangeActivity_Param();
			param.visualRange = visualRange;
			param.readOnly = false;
			param.appId = appId;
			fillParam(param);
			IEnterprise.get().startEnterpriseAppManagerVisualRangeActivity(activity, requestCode, param);
		} catch (final Throwable e) {
			Logger2.t("LogTemplateSettingActivity.RangeSelector", "goRangeSelectPage err:", e);
		}
	}

	public void chooseCorpApp() {
		resolveRange(new LogTemplateSettingActivity.RangeCallback() {
			@Override
			public void onRangeResolved(final VisualRange visualRange, final String visualRangeString) {
				IOpenApi.get().getCorpAppGroupList(new OpenApiEngineKey.AppListCallbackKey() {
					@Override
					public void onResult(final int errCode, final List<WwOpenapi.WSNewCorpAppDetail> corpAppDetails) {
						// appId stays 0 when no app matches, and the picker still opens with it.
						long appId = 0;
						for (final WwOpenapi.WSNewCorpAppDetail appDetail : corpAppDetails) {
							// Only apps carrying flag 64 are considered; among them, the first
							// with id 10041 and subId 0 is used, with the id compared after a cast
							// to int.
							if (!ResourceUtils.hasFlag(appDetail.appFlag, 64L)) {
								continue;
							}
							if ((int) appDetail.id == 10041 && appDetail.subId == 0) {
								appId = appDetail.appId;
								break;
							}
						}
						openRangeSelector(visualRange, appId);
					}
				});
			}
		});
	}
}
