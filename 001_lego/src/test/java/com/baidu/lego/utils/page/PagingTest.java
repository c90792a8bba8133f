/*
 * Tests PagingParameterBean.toPagingParameter, which pairs comma-separated orders with
 * comma-separated columns, and PageBuilder, which builds a Page either from paging parameters or
 * from another page. Each rejection is expected as an IllegalArgumentException, and two builder
 * failures are also checked by their message.
 */
package com.baidu.lego.utils.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PagingTest {

	/**
	 * Always page 2 with page size 10, so each test changes only the order strings.
	 */
	private static PagingParameterBean bean(String order, String orderBy) {
		PagingParameterBean bean = new PagingParameterBean();
		bean.setOrder(order);
		bean.setOrderBy(orderBy);
		bean.setPageNo(2);
		bean.setPageSize(10);
		return bean;
	}

	private static void assertRejected(PagingParameterBean bean) {
		try {
			bean.toPagingParameter();
			fail("accepted " + bean);
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void beanPairsOrdersWithColumnsAndPageBuilds() {
		// "asc,DESC" against "id,name" gives two OrderBy entries, matched by position, with each
		// direction read regardless of case.
		PagingParameter p = bean("asc,DESC", "id,name").toPagingParameter();
		assertEquals(2, p.pageNo());
		assertEquals(10, p.pageSize());
		assertEquals("name", p.orderBys().get(1).getProperty());
		assertEquals(OrderBy.OrderType.DESC, p.orderBys().get(1).getType());

		List<String> rows = Arrays.asList("a", "b");
		Page<String> page = new PageBuilder<String>(p).setTotalCount(12).setList(rows).toPage();
		assertSame(rows, page.list());
		assertEquals(12, page.totalCount());
		assertEquals(p.orderBys(), page.orderBys());

		// A builder seeded from a page takes over its page number and total count, so only the
		// list has to be set again.
		Page<Integer> copy = new PageBuilder<Integer>(page).setList(Collections.singletonList(1)).toPage();
		assertEquals(2, copy.pageNo());
		assertEquals(12, copy.totalCount());
	}

	@Test
	public void blankOrdersGiveNoOrderBy() {
		assertEquals(0, bean(" ", null).toPagingParameter().orderBys().size());
	}

	@Test
	public void badOrdersAreRejected() {
		// Rejected cases, in order: orders with no columns, two orders for one column, an unknown
		// direction word, a space after the comma, and a negative page number.
		assertRejected(bean("asc", null));
		assertRejected(bean("asc,desc", "id"));
		assertRejected(bean("up", "id"));
		assertRejected(bean("asc, desc", "id,name"));
		PagingParameterBean negative = bean(null, null);
		negative.setPageNo(-1);
		assertRejected(negative);
	}

	@Test
	public void builderRejectsMissingAndInvalidValues() {
		try {
			new PageBuilder<String>().setPageSize(10).setPageNo(1).setTotalCount(0).toPage();
			fail("page without list");
		} catch (IllegalArgumentException expected) {
			assertEquals("list has not been set", expected.getMessage());
		}
		try {
			new PageBuilder<String>().setPageSize(0);
			fail("page size 0");
		} catch (IllegalArgumentException expected) {
		}
		try {
			new PageBuilder<String>(new PagingParameter(0, 0)).setList(Collections.<String> emptyList()).toPage();
			fail("no total count");
		} catch (IllegalArgumentException expected) {
			assertEquals("totalCount has not been set", expected.getMessage());
		}
	}
}
