/*
 * Operators for OperationNode: two comparisons and two logical joins.
 */
package com.baidu.lego.utils.search;

public enum OperatorEnum {
	EQUAL,    //=
	NOT_EQUAL, //!=
	AND,    //&&
	OR      //||
}
