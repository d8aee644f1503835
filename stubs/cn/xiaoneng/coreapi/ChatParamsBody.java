// Stand-in for the Xiaoneng chat SDK's chat parameters (cn.xiaoneng.coreapi), which no registry here
// serves. Written from this app's callers: only the fields they set.
package cn.xiaoneng.coreapi;

public class ChatParamsBody {
    public String startPageTitle;
    public String startPageUrl;
}
