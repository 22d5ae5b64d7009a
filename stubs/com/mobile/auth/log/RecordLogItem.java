// Stand-in for the Alibaba number-auth SDK (com.mobile.auth, not served): only the types its first-commit fragments name.
package com.mobile.auth.log;

public class RecordLogItem extends LogItem {
}
