/*
 * Helpers for a home-school contact tree, all held in a companion object, that read SchoolNode,
 * SchoolParty and User attributes. They classify parties by their numeric type and pick the school
 * attribute whose partyid matches the party; when the user's own schoolUserType or teacher type is
 * 0 or below, they fall back to the parent user info. buildOwnerText and getTeacherCount both pass
 * type-1 sub-nodes through isValidMasterTeacherForNodeType2, so a change to its type mapping
 * alters both the description text and the count. Node lists are sorted by the upper-case pinyin
 * of their party names, and the two edit-permission checks read the cached message config
 * asynchronously, answer through an ICommonResultCallback and show a dialog via showTipDialog when
 * they refuse.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.view.View.OnClickListener
import android.widget.TextView
import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.common.utils.WwLinkify
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr
import com.tencent.wework.foundation.callback.ICommonResultCallback
import com.tencent.wework.foundation.callback.ICommonResultDataCallback
import com.tencent.wework.foundation.logic.HomeSchoolService
import com.tencent.wework.foundation.model.SchoolNode
import com.tencent.wework.foundation.model.User
import com.tencent.wework.foundation.model.pb.Common
import com.tencent.wework.foundation.model.pb.WwHomeschool
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool
import com.tencent.wework.foundation.model.pb.WwUser
import com.tencent.wework.login.api.IAccount
import com.tencent.wework.msg.api.IMsg
import java.util.Collections

/**
 * 家校工具类函数
 */
class HomeSchoolUtils {

	/**
	 * 家校工具类的静态类型
	 */
	companion object {
		//记录日志时的TAG信息
		val TAG:String = "HomeSchoolUtils"



		/**
		 * 判断自己是否在该节点的教师子节点中
		 */
		fun isSelfAmongTeachers(node: SchoolNode?): Boolean{

			//非法node,返回false
			if (node == null){

				// A null node returns before the account is read.
				return false
			}

			//获取子节点列表
			val subNodeList:Array<SchoolNode>? = node.subNodeList ?: null

			//非法子节点列表,返回false
			if (subNodeList == null){

				// A node with no sub-node array gives false, the same result as having no matching
				// sub-node.
				return false
			}

			//过滤子节点列表,找出教师
			val nodeListFilter: List<SchoolNode> = subNodeList.filter { node: SchoolNode ->

				return@filter (node.type == 1)
			}

			//遍历教师节点列表
			for (node: SchoolNode in nodeListFilter){

				//获取用户信息
				val userInfo: User = node.userInfo

				//当前教师节点是自己,返回true
				if (userInfo.remoteId == IAccount.get().vid){

					// The user's remoteId is compared with the logged-in account's vid, and the
					// first type-1 sub-node that matches ends the search.
					return true
				}
			}//end for

			//没找到自己,返回false
			return false
		}


		/**
		 * 判断是不是班级群
		 */
		fun isClassParty(node: SchoolNode?):Boolean{

			//node非空&&类型相等,返回true
			return (node?.party?.type ?: 0) == 3
		}


		/**
		 * 统计指定类型的节点数目
		 */
		fun countNodesOfType(nodes: Array<SchoolNode>?, type: Int): Int{

			//节点数目
			var count: Int = 0

			// A null array counts as 0.
			if (nodes != null){

				for (node: SchoolNode in nodes){

					if (node.type == type){

						// For example, sub-node types [1, 2, 1] queried with type 1 give a count
						// of 2.
						count++
					}
				}
			}

			return count
		}


		/**
		 * 获取成员在部门中的显示名称,有校园关系时显示为"部门名称-关系"
		 */
		fun getSchoolMemberDisplayName(party: WwNewHomeSchool.SchoolParty?, user: User?, info: Common.UserInfo?): String{

			//找出与部门匹配的用户扩展属性
			val attrList: List<WwUser.UserExtras.SchoolAttr>? = user?.info?.extras?.schoolAttr?.filter { schoolAttr: WwUser.UserExtras.SchoolAttr ->

				return@filter (party != null && schoolAttr.partyid == party.partyid)
			}

			//优先使用用户自身的校园关系
			var relation: String? = ""
			// When several attributes share the partyid, only the first is used; a null party
			// matches nothing, so attr stays null.
			val attr: WwUser.UserExtras.SchoolAttr? = attrList?.firstOrNull()
			if (attr != null){

				relation = StringUtils.bytesToString(attr.schoolStaffRelation)
			}

			//用户自身没有,使用给定用户信息的校园关系
			if (StringUtils.isEmpty(relation) && info != null){

				// The fallback relation from info is used only when the user's own relation is
				// null or empty.
				relation = StringUtils.bytesToString(info.schoolStaffRelation)
			}

			//有校园关系,拼接部门名称
			if (!StringUtils.isEmpty(relation)){

				val partyName: String? = party?.partyName?.let { StringUtils.bytesToString(it) }

				// For example, party name "Class 2" with relation "Father" gives "Class 2-Father".
				return partyName + "-" + relation
			}

			// With no relation from either source, the plain display name is returned, or an empty
			// string when user is null.
			return user?.displayName ?: ""
		}



		/**
		 * 获取用户在部门中的校园成员类型
		 *
		 * @param party 节点部门信息
		 *
		 * @param user 节点用户信息
		 *
		 * @return 校园成员类型
		 */
		fun getSchoolUserType(party:WwNewHomeSchool.SchoolParty?, user:User?):Int{

			//获取用户扩展属性
			val attr: WwUser.UserExtras.SchoolAttr? = user?.info?.extras?.schoolAttr?.filter { schoolAttr: WwUser.UserExtras.SchoolAttr ->

				return@filter (party != null && schoolAttr.partyid == party.partyid)
			}?.let { schoolAttrList: List<WwUser.UserExtras.SchoolAttr> ->

				return@let schoolAttrList.firstOrNull()
			}


			//获取校园成员类型
			val schoolUserType: Int = attr?.schoolUserType ?: 0

			// 0 when the user, its extras or a matching attribute is missing.
			return schoolUserType
		}


		/**
		 * 获取用户在部门中的教师类型
		 *
		 * @param party 节点部门信息
		 *
		 * @param user 节点用户信息
		 *
		 * @return 教师类型
		 */
		fun getTeacherType(party:WwNewHomeSchool.SchoolParty?, user:User?):Int{

			//获取用户扩展属性
			val attr: WwUser.UserExtras.SchoolAttr? = user?.info?.extras?.schoolAttr?.filter { schoolAttr: WwUser.UserExtras.SchoolAttr ->

				return@filter (party != null && schoolAttr.partyid == party.partyid)
			}?.let { schoolAttrList: List<WwUser.UserExtras.SchoolAttr> ->

				return@let schoolAttrList.firstOrNull()
			}

			//获取扩展数据
			val extraInfo: Common.UserExtraInfo?= attr?.extraInfo ?: null

			//获取教师信息
			val teacherInfo: Common.UserExtraInfo.TeacherExtraInfo?= extraInfo?.teacherinfo?.firstOrNull()

			//获取教师类型
			val teacherType: Int = teacherInfo?.type ?: 0

			// Only the first TeacherExtraInfo entry is read, and its absence gives 0.
			return teacherType
		}


		/**
		 * 判断节点是不是有效班主任
		 */
		fun isValidClassTeacher2(party: WwNewHomeSchool.SchoolParty?, node: SchoolNode?): Boolean{

			//优先使用用户自身属性,无效时使用父节点用户的属性
			var schoolUserType:Int = getSchoolUserType(party, node?.userInfo )

			//用户自身属性为空,使用父节点的属性
			if (schoolUserType <= 0){

				// A missing parentUserInfo leaves the value at 0.
				schoolUserType = node?.parentUserInfo?.schoolUserType ?: 0
			}

			var teacherType: Int = getTeacherType(party, node?.userInfo )

			//用户自身教师类型为空,使用父节点的教师类型
			if (teacherType <= 0){

				// The parent fallback also reads only the first teacherinfo entry.
				teacherType = node?.parentUserInfo?.extraInfo?.teacherinfo?.firstOrNull()?.type ?: 0
			}

			//日志
			Logger2.d(TAG, arrayOf<Any?>("isValidClassTeacher()", party?.type ?: 0, schoolUserType, teacherType))

			//判断该用户是不是班主任教师,是就标记
			var isClassTeacher:Boolean = if (schoolUserType == 3 || teacherType == 3) true else false


			// Either value equal to 3 is enough. The party type is only logged here and does not
			// change the result.
			return isClassTeacher
		}



		/**
		 * 获取校园成员联系人的属性
		 */
		fun getStaffAttr(party: WwNewHomeSchool.SchoolParty?, user: User?): Long{

			//获取用户扩展属性
			val attr: WwUser.UserExtras.SchoolAttr? = user?.info?.extras?.schoolAttr?.filter { schoolAttr: WwUser.UserExtras.SchoolAttr ->

				return@filter (party != null && schoolAttr.partyid == party.partyid)
			}?.let { schoolAttrList: List<WwUser.UserExtras.SchoolAttr> ->

				return@let schoolAttrList.firstOrNull()
			}


			//获取取成员联系人的属性
			val staffAttr: Long = attr?.staffAttr ?: 0L

			return staffAttr
		}


		/**
		 * 判断老师类型对群类型有效(去掉普通教师)
		 */
		fun isValidMasterTeacherForNodeType2(party: WwNewHomeSchool.SchoolParty?,node: SchoolNode?): Boolean{

			//优先使用用户自身属性,无效时使用父节点用户的属性
			var schoolUserType:Int = getSchoolUserType(party, node?.userInfo )

			//用户自身属性为空,使用父节点的属性
			if (schoolUserType <= 0){

				// Same parent fallback as isValidClassTeacher2: it applies to values of 0 or
				// below.
				schoolUserType = node?.parentUserInfo?.schoolUserType ?: 0
			}

			var teacherType: Int = getTeacherType(party, node?.userInfo )

			//用户自身教师类型为空,使用父节点的教师类型
			if (teacherType <= 0){

				teacherType = node?.parentUserInfo?.extraInfo?.teacherinfo?.firstOrNull()?.type ?: 0
			}

			//日志
			Logger2.d(TAG, arrayOf<Any?>("isValidMasterTeacherForNodeType()", party?.type ?: 0, schoolUserType, teacherType))


			//按群类型匹配对应的校园成员类型或教师类型,只要匹配一项就可以
			if ( (party?.type ?: 0) == 2){

				// Each party type needs one specific value in either field. For example, a party
				// of type 3 accepts a node whose own schoolUserType is 0 and whose parent teacher
				// type is 7.
				return if (schoolUserType == 6 || teacherType == 6) true else false
			}
			else if ( (party?.type ?: 0) == 3){

				return if (schoolUserType == 7 || teacherType == 7) true else false
			}
			else if ( (party?.type ?: 0) == 4){

				return if (schoolUserType == 5 || teacherType == 5) true else false
			}
			else if ( (party?.type ?: 0) == 5){

				return if (schoolUserType == 2 || teacherType == 2) true else false
			}

			// Any other party type, including 0 from a null party, gives false.
			return false
		}



		/**
		 * 获取节点的描述信息
		 */
		fun getNodeDescription(node: SchoolNode?): String {

			//空节点返回空串
			if (node == null){

				return ""
			}

			//按类型调整描述信息
			return when(node.party?.type ?: 0){

				// Party type 5 takes the school_parent_group_owner_desc template. Every other
				// type, including a missing party, takes school_group_owner_desc; both receive the
				// node's own sub-node array.
				5 -> return buildOwnerText(R.string.school_parent_group_owner_desc, node, node.getSubNodeList())
				else -> return buildOwnerText(R.string.school_group_owner_desc, node, node.getSubNodeList())
			}
		}


		/**
		 * 设置班主任,学生和家长人数信息
		 *
		 * 类型1的子节点中找出有效的老师
		 *
		 * [1] 如果老师个数大于1, 取老师1的名字的前3个字,注意名字长度大于4
		 *
		 * [2] 如果老师个数等于1, 取老师1的名字的前5个字,注意名字长度大于6
		 *
		 * [3] 等于0,显示未设置
		 */
		fun buildOwnerText(resId:Int, node: SchoolNode?, nodes: Array<SchoolNode>?): String {

			//班主任信息
			val users: MutableList<User> = java.util.ArrayList<User>()
			//容纳班主任名字的串
			val names = StringBuilder()
			//班级人数
			val studentCount:Int = node?.party?.studentCount ?: 0
			//家长个数
			val parentCount:Int = node?.party?.parentCount ?: 0

			//节点空,直接掉过
			if (nodes != null){

				// A sub-node is listed only if it has type 1 and passes the party-specific check.
				for (subNode: SchoolNode in nodes){

					//非类型1的节点,跳过
					if (subNode.type != 1){

						continue
					}

					//校验用户身份是不是对应群的老师身份
					if (!isValidMasterTeacherForNodeType2(node?.party,subNode)){

						continue
					}

					//将用户信息添加到班主任列表
					users.add(subNode.userInfo)
					//用户信息继续追加到用户名称串,已有内容就加分隔符
					if (names.length > 0){

						// The separator goes only between names, never before the first one.
						names.append(ResourceUtils.getString(R.string.name_separator))
					}

					//继续追加形式为: 老师1名称, 老师2名称...
					names.append(subNode.userInfo.displayName ?: "")

				}
			}

			//只有是班主任才添加信息
			var ownerName: String = ""
			if (users.size > 0) {

				//超过1个班主任,前面取3个字符,加...,再填入人数
				if (users.size > 1) {

					// With several valid teachers, only the first one's name is shown.
					ownerName = users[0].displayName
					if (users[0].displayName.length > 4){

						// A name of 4 characters is kept whole; "Alexander" (9) becomes "Ale...",
						// which is then formatted together with the count, for example 2.
						ownerName = users[0].displayName.substring(0, 3)+"..."
					}

					ownerName = ResourceUtils.getString(R.string.school_owner_name_with_count, ownerName, users.size)
				}//end 超过1个班主任,前面取3个字符,加...,再填入人数
				//只有1个班主任,前面取5个字符,加...
				else{

					// With exactly one valid teacher, no count is added.
					ownerName = users[0].displayName
					if (users[0].displayName.length > 6){

						// A name of up to 6 characters is kept whole; "Christopher" becomes
						// "Chris...". The lengths count UTF-16 chars.
						ownerName = users[0].displayName.substring(0, 5)+"..."
					}

				}//end 只有1个班主任,前面取5个字符,加...
			}//end 有效班主任
			else{
				//无班主任提示
				ownerName = ResourceUtils.getString(R.string.common_un_setting)
			}

			//填充列表描述的模板
			val ownerDetail: String = ResourceUtils.getString(resId, ownerName, studentCount, parentCount)

			//返回填充后的列表描述
			return ownerDetail
		}


		/**
		 * 获取该群包含的有效老师数目
		 */
		fun getTeacherCount(node: SchoolNode?):Int{

			//老师数目
			var teacherSize:Int = 0
			//子节点列表
			val subNodeList:Array<SchoolNode>? = node?.subNodeList

			//非法节点或子节点,返回默认值0
			if (node == null || subNodeList == null){

				//日志
				Logger2.d(TAG, arrayOf<Any?>("getTeacherSizeForNodeType()", 0))

				// A null node or a missing sub-node array logs 0 and returns 0.
				return 0
			}

			//过滤子节点列表,找出1类型的节点,进行有效计数
			for (subNode: SchoolNode in subNodeList){

				//非类型1的节点,跳过
				if (subNode.type != 1){

					continue
				}

				//校验用户身份是不是对应群的老师身份
				if (!isValidMasterTeacherForNodeType2(node.party,subNode)){

					// The same two filters as in buildOwnerText, so for the same sub-nodes this
					// equals the number of names that method lists.
					continue
				}

				//有效计数累加
				teacherSize++

			}//end for

			//日志
			Logger2.d(TAG, arrayOf<Any?>("getTeacherSizeForNodeType()", teacherSize))

			return teacherSize
		}



		/**
		 * 判断是不是班主任教师群
		 */
		fun isTeacherGroupParty(node: SchoolNode?):Boolean{

			// A missing node or party reads as type 0, so the result is false; the same holds for
			// the other type checks.
			return (node?.party?.type ?: 0) == 4
		}



		/**
		 * 判断是否教职工群
		 */
		fun isMasterParty(node: SchoolNode?):Boolean{

			return (node?.party?.type ?: 0) == 2
		}



		/**
		 * Whether a member who is no admin is kept from descending into the node's only child by
		 * itself: the staff party's (type 2) members are listed level by level.
		 */
		fun isRestrictedNode(node: SchoolNode?):Boolean{

			// The result is simply whether the party has type 2.
			return isMasterParty(node)
		}



		/**
		 * 判断是不是家长群
		 */
		fun isParentGroupParty(node: SchoolNode?):Boolean{

			return (node?.party?.type ?: 0) == 5
		}



		/**
		 * 获取大写的拼音字符串
		 */
		private fun getUpperPinyin(str:String?):String{

			//拼音字符串
			var pinyin:String = ""

			//非空字符串
			if (str != null){

				// The pinyin of a null input is never looked up; the result stays "".
				val pinyinStr:String = PinYinMatch.getPinyin(str)
				if (!StringUtils.isEmpty(pinyinStr)){

					// An empty pinyin result also leaves "".
					pinyin = pinyinStr.toUpperCase()
				}
			}

			return pinyin
		}


		/**
		 * 家校中按部门名称的排序规序比较器类
		 */
		class PartyNameComparator:Comparator<SchoolNode?>{

			/**
			 * 比较两个部门节点的名称,继承至基类的方法
			 */
			override fun compare(o1: SchoolNode?, o2: SchoolNode?): Int {

				//调用本方法
				return this.compareNodes(o1, o2)
			}


			/**
			 * 比较两个部门节点的名称
			 */
			fun compareNodes(o1: SchoolNode?, o2: SchoolNode?): Int{

				//前,后的节点名称拼音字符串
				val partyPinyin0: String = HomeSchoolUtils.getUpperPinyin(o1?.party?.partyName?.let{StringUtils.bytesToString(it)})
				// Null nodes, parties or names turn into "" here, so they fall under the
				// empty-name rules below.
				val partyPinyin1: String = HomeSchoolUtils.getUpperPinyin(o2?.party?.partyName?.let{StringUtils.bytesToString(it)})

				//依据名称,调整位置
				if (StringUtils.isEmpty(partyPinyin0) && !StringUtils.isEmpty(partyPinyin1)){

					// A node with an empty pinyin name sorts after one with a non-empty name.
					return 1
				}

				if (!StringUtils.isEmpty(partyPinyin0) && StringUtils.isEmpty(partyPinyin1)){

					return -1
				}

				if (StringUtils.isEmpty(partyPinyin0) && StringUtils.isEmpty(partyPinyin1)){

					// Two empty names are equal, which keeps their order stable under
					// Collections.sort.
					return 0
				}


				//获取首字符进行比较
				val ch0: Char = if (partyPinyin0.length > 0) partyPinyin0[0] else ' '
				// Both strings are non-empty by this point, so the ' ' default is never used.
				val ch1: Char = if (partyPinyin1.length > 0) partyPinyin1[0] else ' '


				if (StringUtils.isLetter(ch0) && !StringUtils.isLetter(ch1)){

					// A name whose first char is a letter sorts before one that starts with a
					// non-letter; for example, "ABAN" comes before "1BAN".
					return -1
				}

				if (!StringUtils.isLetter(ch0) &&  StringUtils.isLetter(ch1)){

					return 1
				}


				// Otherwise plain String ordering applies; for example, "BEIJING" comes before
				// "SHANGHAI".
				return partyPinyin0.compareTo(partyPinyin1)
			}
		}


		/**
		 * 往节点列表里添加一个节点
		 */
		fun appendNode(node:SchoolNode, nodeList: List<SchoolNode>?):List<SchoolNode>{

			//新节点列表
			var newNodeList:MutableList<SchoolNode> = ArrayList<SchoolNode>()


			//非空节点列表赋值
			if (nodeList != null){

				// The elements are copied into a new list, so the caller's list is left unchanged.
				for (n: SchoolNode in nodeList){

					newNodeList.add(n)
				}//end for
			}//end 非空节点

			//添加新节点
			newNodeList.add(node)

			// The result has one more element than the input; a null input gives a one-element
			// list.
			return newNodeList
		}



		/**
		 * 按部门名称的拼音对节点列表排序,排序异常时返回原列表
		 */
		fun sortNodesByPartyName(nodeList: List<SchoolNode>?): List<SchoolNode>? {

			//没有节点列表,直接返回默认值
			if (nodeList == null){

				return null
			}

			//捕获部门名称排序过程中的异常问题
			try {

				// Collections.sort reorders the given list in place, so the caller's list must be
				// mutable at runtime.
				Collections.sort(nodeList, PartyNameComparator())
			}
			catch(t: Throwable){

				// On a Throwable the same list reference is returned, just as on success.
				return nodeList
			}

			return nodeList
		}



		/**
		 * 检查学校相关的编辑权限,并可以弹窗显示带标题的提示信息
		 */
		fun checkSchoolEditWithTips(context: Context?, callback: ICommonResultCallback?){

			//获取家校服务
			val homeSchoolService: HomeSchoolService?= HomeSchoolService.getService()

			//读取缓存的家校消息配置
			homeSchoolService!!.GetCacheSchoolMsgConfig(SchoolEditTipCallback(context, callback) as ICommonResultDataCallback)
		}


		//校园成员编辑权限的回调
		private class SchoolEditTipCallback(context: Context?, callback: ICommonResultCallback?):ICommonResultDataCallback{

			//对话框持有的Context实例
			private var context: Context?= null
			//回调实例
			private var callback: ICommonResultCallback?= null


			//构造
			init {

				// The context and callback are kept for the asynchronous config result.
				this.context = context
				this.callback = callback
			}


			//重写结果回调
			override fun onResult(resultCode: Int, data: ByteArray?) {

				//操作失败,直接返回
				if (resultCode != 0 || data == null){

					// A non-zero code or missing data ends here without calling the callback.
					return
				}

				try {

					//解析数据
					val getSchoolMsgConfigDataWrap: WwHomeschool.GetSchoolMsgConfigDataWrap?= WwHomeschool.GetSchoolMsgConfigDataWrap.parseFrom(data)
					//获取校园成员编辑权限和第三方同步成员编辑权限
					val schoolEdit:Boolean = getSchoolMsgConfigDataWrap?.msgServiceConfig?.schoolEdit ?: false
					// A missing wrapper or config reads as false for both flags.
					val thirdSchoolEdit:Boolean = getSchoolMsgConfigDataWrap?.msgServiceConfig?.thirdSchoolEdit ?: false


					//无校园成员编辑权限提示
					if (schoolEdit){

						//显示校园成员编辑对话框
						HomeSchoolUtils.showTipDialog(this.context, ResourceUtils.getString(R.string.school_edit_disabled_title), ResourceUtils.getString(R.string.school_edit_disabled_detail))

						//回调结果
						this.callback?.onResult(-1)

						//返回
						return
					}


					//无第三方同步成员编辑提示
					if (thirdSchoolEdit){

						//显示校园成员编辑对话框
						HomeSchoolUtils.showTipDialog(this.context, ResourceUtils.getString(R.string.school_edit_disabled_title), ResourceUtils.getString(R.string.school_third_party_edit_disabled_detail))

						//回调结果
						this.callback?.onResult(-1)

						//返回
						return
					}


					//回调结果
					this.callback?.onResult(0)

				}
				catch (e:Exception){

					// A parse or dialog exception is only logged, and the callback is not called.
					Logger2.d(HomeSchoolUtils.TAG, arrayOf<Any?>("checkContactsSyncFromThirdApi Exception. ",e))
				}
			}
		}


		/**
		 * 设置可点击文本的样式
		 */
		fun setClickableText(tvTips:TextView, tips:String, action:String, clickListener:OnClickListener){

			//构建提示加操作的文本
			val spannable:SpannableString = SpannableString(tips+action)

			//操作部分的文字可点击
			val linkText: SpannableString = WwLinkify.setSpanWithAction(spannable, tips.length, tips.length + action.length, ResourceUtils.getColor(R.color.link_text), ResourceUtils.getColor(R.color.link_text_pressed), clickListener)
			// The clickable span covers the action part of the text; for example, tips "Hello " (6
			// chars) and action "Go" make chars 6 to 8 clickable.
			tvTips.text = linkText
			tvTips.movementMethod = LinkMovement.getInstance()
		}


		/**
		 * 检查学校相关的编辑权限,并可以弹窗显示无标题的提示信息
		 */
		fun checkSchoolEditAllowed(context: Context?, callback: ICommonResultCallback?){

			//获取家校服务
			val homeSchoolService: HomeSchoolService?= HomeSchoolService.getService()

			//读取缓存的家校消息配置
			homeSchoolService!!.GetCacheSchoolMsgConfig(SchoolEditCheckCallback(context, callback) as ICommonResultDataCallback)
		}


		/**
		 * 显示带按钮的对话框
		 */
		fun showDialog(context:Context?, content: CharSequence, subContent:CharSequence, listener: OnClickListener, text:String?){

			//获取对话框
			val dialog: ContentDialog = ContentDialog(context)
			//设置对话框标题
			dialog.setContent(content)
			//设置对话框提示信息
			dialog.setSubContent(subContent)
			//设置确定按钮文本
			dialog.setButtonText(text)
			//设置按钮监听器
			dialog.setButtonClickListener(listener)


			//显示对话框
			dialog.show()
		}


		//校园成员编辑权限的回调
		private class SchoolEditCheckCallback(context: Context?, callback: ICommonResultCallback?):ICommonResultDataCallback{

			//对话框持有的Context实例
			private var context: Context?= null
			//回调实例
			private var callback: ICommonResultCallback?= null


			//构造
			init {

				// Same structure as SchoolEditTipCallback; only the dialog texts differ.
				this.context = context
				this.callback = callback
			}


			//重写结果回调
			override fun onResult(resultCode: Int, data: ByteArray?) {

				//操作失败,直接返回
				if (resultCode != 0 || data == null){

					// A non-zero code or missing data ends here without calling the callback.
					return
				}

				// schoolEdit is checked first; thirdSchoolEdit is read only when schoolEdit is
				// false. The callback gets -1 after a dialog and 0 when both flags are false.
				try {

					//解析数据
					val getSchoolMsgConfigDataWrap: WwHomeschool.GetSchoolMsgConfigDataWrap?= WwHomeschool.GetSchoolMsgConfigDataWrap.parseFrom(data)
					//获取校园成员编辑权限和第三方同步成员编辑权限
					val schoolEdit:Boolean = getSchoolMsgConfigDataWrap?.msgServiceConfig?.schoolEdit ?: false
					// Both dialogs here pass an empty title.
					val thirdSchoolEdit:Boolean = getSchoolMsgConfigDataWrap?.msgServiceConfig?.thirdSchoolEdit ?: false


					//无校园成员编辑权限提示
					if (schoolEdit){

						//显示校园成员编辑对话框
						HomeSchoolUtils.showTipDialog(this.context, "", ResourceUtils.getString(R.string.school_edit_disabled_tip))

						//回调结果
						this.callback?.onResult(-1)

						//返回
						return
					}


					//无第三方同步成员编辑提示
					if (thirdSchoolEdit){

						//显示校园成员编辑对话框
						HomeSchoolUtils.showTipDialog(this.context, "", ResourceUtils.getString(R.string.school_third_party_edit_disabled_tip))

						//回调结果
						this.callback?.onResult(-1)

						//返回
						return
					}


					//回调结果
					this.callback?.onResult(0)

				}
				catch (e:Exception){

					// A parse or dialog exception is only logged, and the callback is not called.
					Logger2.d(HomeSchoolUtils.TAG, arrayOf<Any?>("checkContactsSyncFromThirdApi Exception. ",e))
				}
			}
		}


		/**
		 * 显示校园编辑提示
		 */
		fun showTipDialog(context: Context?, title: String?, message: String?){

			//默认提示消息串
			val msgBox:String = ResourceUtils.getString(R.string.school_edit_disabled_tip)
			// A null or empty message falls back to the default school_edit_disabled_tip text.
			val msg:String? = if (!StringUtils.isEmpty(message)) message else msgBox

			//显示对话框
			DialogHelper.showAlertDialog(context, title, msg, ResourceUtils.getString(R.string.dialog_confirm), null, null)
		}



		/**
		 * 判断是否可以使用家校相关的功能
		 */
		fun isEligibleForEducationFeature():Boolean{

			//判断当前企业是否互通企业,如果是互通企业,直接无法显示
			val enterpriseMgr: IEnterpriseMgr = IEnterpriseMgr.get()
			// An interflow-verified corp is rejected before the industry and member checks run.
			if(enterpriseMgr.isVerifiedCorpForWechatInterflow()){

				return false
			}


			//是否符合显示要求:教育行业且成员数超过200
			var eligible:Boolean = false
			// Both conditions must hold: an education-industry corp and IsOver200Member.
			if (IEnterpriseMgr.get().isCurrentCorpEducationIndustry() && IMsg.get().IsOver200Member()){

				eligible = true
			}

			return eligible
		}

	}
}
