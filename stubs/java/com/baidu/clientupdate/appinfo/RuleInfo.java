// Stand-in for the maker's closed update SDK (clientupdate): the update rule that came with an
// answer; this stand-in's service sets no rules.
package com.baidu.clientupdate.appinfo;

public class RuleInfo {
}
