/*
 * Node of a binary expression tree for search conditions. One constructor builds a branch that
 * joins two child nodes with an operator. The other builds a leaf that compares propertyName with
 * value. Nothing ties the operator to the kind of node, and fields a node does not use stay null.
 * A tree is walked through getLeftChild and getRightChild.
 */
package com.baidu.lego.utils.search;

public class OperationNode {
	
	//operator
	private OperatorEnum operator;
	
	//children
	private OperationNode leftChild;
	private OperationNode rightChild;
	
	//property-value
	private String propertyName;
	private String value;
	
	public OperationNode(){}
	
	public OperationNode(OperatorEnum operator, OperationNode leftChild, OperationNode rightChild){
		this.operator = operator;
		this.leftChild = leftChild;
		this.rightChild = rightChild;
	}
	
	public OperationNode(OperatorEnum operator, String propertyName, String value){
		this.operator = operator;
		this.propertyName = propertyName;
		this.value = value;
	}
	
	public void setOperator(OperatorEnum operator) {
		this.operator = operator;
	}
	public OperatorEnum getOperator() {
		return operator;
	}
	public void setLeftChild(OperationNode leftChild) {
		this.leftChild = leftChild;
	}
	public OperationNode getLeftChild() {
		return leftChild;
	}
	public void setRightChild(OperationNode rightChild) {
		this.rightChild = rightChild;
	}
	public OperationNode getRightChild() {
		return rightChild;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public String getPropertyName() {
		return propertyName;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getValue() {
		return value;
	}
}
