/*
 * Holds one authorization flag and compares instances by that flag.
 */
package unnamed;

@KeepAnnotation
public final class TimelineParam {

	private boolean hasAuth;

	public TimelineParam(boolean hasAuth){
		this.hasAuth = hasAuth;
	}

	public final boolean getHasAuth() {
		return hasAuth;
	}

	@Override
	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof TimelineParam) {
				TimelineParam msgRevoke = (TimelineParam) obj;
				if (hasAuth != msgRevoke.hasAuth)
					return false;
			} else {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// true hashes to 1 and false to 0, which matches equals comparing only the flag.
		int result = this.hasAuth ? 1 : 0;
		if (result != 0) {
			result = 1;
		}
		return result;
	}

	@Override
	public String toString() {
		// The output reads, for example, MomentsDatasReq(hasAuth=true) rather than using the class
		// name.
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append("MomentsDatasReq(");
		stringbuilder.append("hasAuth=");
		stringbuilder.append(hasAuth);
		stringbuilder.append(")");
		return stringbuilder.toString();
	}

}
