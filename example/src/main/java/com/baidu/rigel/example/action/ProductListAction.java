/*
 * Serves /product/list with a ProductQuery that is both the Struts model and the service
 * parameter. The overridden hooks pass data along by type: doValidate checks the query,
 * doExecuteService returns rows, doWrapResult turns the rows into a TableData, setAsDataResult
 * stores the value it is given, and afterExecute writes the stored value to the response itself.
 */
package com.baidu.rigel.example.action;

import com.baidu.lego.example.ProductQuery;
import com.baidu.lego.web.spi.EJsonConverter;
import com.baidu.lego.web.spi.component.TableData;
import com.baidu.lego.web.struts2.DirectServiceVisitAction;
import com.baidu.lego.web.utils.HttpResponseUtils;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.validator.annotations.CustomValidator;
import com.opensymphony.xwork2.validator.annotations.IntRangeFieldValidator;
import com.opensymphony.xwork2.validator.annotations.RequiredFieldValidator;
import com.opensymphony.xwork2.validator.annotations.ValidationParameter;
import com.opensymphony.xwork2.validator.annotations.Validations;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.convention.annotation.Action;
import org.apache.struts2.convention.annotation.Namespace;
import org.apache.struts2.convention.annotation.Result;

/**
 * Lists products: ajax callers get the table in the status envelope, others the bare table.
 */
@Namespace("/product")
public class ProductListAction extends DirectServiceVisitAction<ProductQuery, List<?>> implements ModelDriven<ProductQuery> {

	private static final long serialVersionUID = 1L;

	/**
	 * One final instance is returned by getModel, getReqParam and getAsReqParam. Values bound
	 * through the model or through reqParam.* parameters are therefore the same ones that are
	 * validated and queried.
	 */
	private final ProductQuery reqParam = new ProductQuery();

	/**
	 * Holds whatever setAsDataResult received; afterExecute serializes it.
	 */
	private Object result;

	public ProductQuery getModel() {
		return reqParam;
	}

	public ProductQuery getReqParam() {
		return reqParam;
	}

	@Override
	public Object getAsReqParam() {
		return reqParam;
	}

	@Override
	public void setAsDataResult(Object object) {
		this.result = object;
	}

	/**
	 * A failed validation produces the standard "input" result, which is mapped here to an
	 * httpheader result with status 400 and no body. WebApplicationTest expects that "400" for
	 * each invalid request.
	 */
	@Action(value = "list", results = @Result(name = "input", type = "httpheader", params = { "status", "400" }))
	@Override
	public String execute() {
		return super.execute();
	}

	/**
	 * The annotations reject a missing maxPrice or one outside 1..100 (for example 500), a
	 * pageSize outside 1..50 (for example 0), and a since later than the max given as "today_e".
	 */
	@RequiredFieldValidator(fieldName = "reqParam.maxPrice", message = "maxPrice is required")
	@IntRangeFieldValidator(fieldName = "reqParam.maxPrice", min = "1", max = "100", message = "maxPrice is 1 to 100")
	@Validations(customValidators = {
			@CustomValidator(type = "legoIntRange", fieldName = "reqParam.pageSize", message = "pageSize is 1 to 50",
					parameters = { @ValidationParameter(name = "min", value = "1"), @ValidationParameter(name = "max", value = "50") }),
			@CustomValidator(type = "legoDateRange", fieldName = "reqParam.since", message = "since is not after today",
					parameters = @ValidationParameter(name = "max", value = "today_e")) })
	@Override
	protected Map<String, String> doValidate(ProductQuery query) {
		// The cross-field check runs only when both bounds are present. min 10 with max 9 fails
		// under the field key reqParam.minPrice, while equal bounds pass because the comparison is
		// strict. In every other case the method returns null.
		if (query.getMinPrice() != null && query.getMaxPrice() != null && query.getMinPrice() > query.getMaxPrice()) {
			return Collections.singletonMap("reqParam.minPrice", "minPrice is above maxPrice");
		}
		return null;
	}

	@Override
	protected List<?> doExecuteService(ProductQuery query) {
		// Runs the inherited execute with SELECT_ACTION on "product.list" with the query. The cast
		// throws ClassCastException if the result is not a List.
		return (List<?>) execute(SELECT_ACTION, "product.list", query);
	}

	@Override
	protected Object doWrapResult(List<?> rows) {
		// Wraps the rows into a table sorted ascending by id. The test output shows this as
		// orderBy "asc", sortBy "id", the Product columns and the rows.
		return TableData.toTableData(TableData.ORDER_ASC, "id", rows);
	}

	@Override
	protected String afterExecute(String optionResultName) {
		// Per WebApplicationTest, ajax callers get toJson's {"status":0,"data":…} envelope and
		// other callers get toSimpleJson's bare table.
		EJsonConverter converter = new EJsonConverter();
		try {
			HttpResponseUtils.writeString(ServletActionContext.getResponse(),
					isAjax() ? converter.toJson(result) : converter.toSimpleJson(result));
		} catch (IOException e) {
			// Wraps the write failure unchecked, because afterExecute declares no checked
			// exception.
			throw new IllegalStateException(e);
		}
		// The body has already been written, so NONE tells Struts to render no view.
		return NONE;
	}
}
