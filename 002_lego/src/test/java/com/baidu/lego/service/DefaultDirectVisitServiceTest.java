/*
 * Runs DefaultDirectVisitService against an in-memory H2 database through MyBatis, and against the
 * component bus. start builds a MyBatis configuration from the annotated ItemMapper, registers the
 * register center, the bus and the service in a Spring context, and creates the item table.
 * Statements are then named by the mapper interface name, a dot and the method name. One test
 * drives insert, update, delete and query; the other calls a component service in three ways.
 */
package com.baidu.lego.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.baidu.lego.MessageExecuteBus;
import com.baidu.lego.component.Greeter;
import com.baidu.lego.service.register.ComponentRegisterCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

public class DefaultDirectVisitServiceTest {

	/**
	 * MyBatis annotation mapper; the service reaches each method's SQL through its statement id,
	 * never by calling the interface.
	 */
	public interface ItemMapper {
		@Update("create table if not exists item (id int primary key, name varchar(20))")
		int create();

		@Insert("insert into item (id, name) values (#{id}, #{name})")
		int add(Map<String, Object> item);

		@Select("select id, name from item where name like #{name} order by id")
		List<Map<String, Object>> find(String name);

		@Update("update item set name = #{name} where id = #{id}")
		int rename(Map<String, Object> item);

		@Delete("delete from item where id = #{id}")
		int remove(int id);
	}

	/**
	 * Prefix of every statement id; for example, MAPPER + "add" names the insert below.
	 */
	private static final String MAPPER = ItemMapper.class.getName() + ".";

	private AnnotationConfigApplicationContext context;

	private DirectVisitService service;

	@Before
	public void start() {
		// DB_CLOSE_DELAY=-1 keeps the named in-memory database alive while the JVM runs, so data
		// outlives each connection the unpooled source opens.
		Configuration config = new Configuration(new Environment("test", new JdbcTransactionFactory(),
				new UnpooledDataSource("org.h2.Driver", "jdbc:h2:mem:visit;DB_CLOSE_DELAY=-1", "sa", "")));
		// Registering the mapper turns its annotations into mapped statements under the interface
		// name.
		config.addMapper(ItemMapper.class);
		context = new AnnotationConfigApplicationContext();
		context.registerBeanDefinition("componentRegisterCenter", BeanDefinitionBuilder.genericBeanDefinition(ComponentRegisterCenter.class)
				.addPropertyValue("basePackage", "com.baidu.lego.component")
				.addPropertyValue("location", "classpath:components.properties").getBeanDefinition());
		context.registerBeanDefinition("bus", BeanDefinitionBuilder.genericBeanDefinition(MessageExecuteBus.class)
				.addPropertyReference("componentRegisterCenter", "componentRegisterCenter").getBeanDefinition());
		// The factory is given as a ready object rather than as a bean reference.
		context.registerBeanDefinition("directVisitService", BeanDefinitionBuilder.genericBeanDefinition(DefaultDirectVisitService.class)
				.addPropertyValue("sqlSessionFactory", new SqlSessionFactoryBuilder().build(config)).getBeanDefinition());
		context.refresh();
		service = context.getBean(DirectVisitService.class);
		// Runs the DDL through update; "if not exists" keeps this harmless when an earlier test in
		// the same JVM has already created the table.
		service.update(MAPPER + "create", null);
	}

	@After
	public void stop() {
		context.close();
	}

	private static Map<String, Object> item(int id, String name) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("id", id);
		item.put("name", name);
		return item;
	}

	@Test
	public void statementsRunOnTheDatabase() {
		// Trace: insert 1 apple and 2 avocado, rename 2 to banana, then delete 1, each changing
		// one row. Of the rows left, only banana contains "an", so the query returns just id 2.
		assertEquals(1, service.insert(MAPPER + "add", item(1, "apple")));
		assertEquals(1, service.insert(MAPPER + "add", item(2, "avocado")));
		assertEquals(1, service.update(MAPPER + "rename", item(2, "banana")));
		assertEquals(1, service.delete(MAPPER + "remove", 1));
		List<?> rows = (List<?>) service.query(MAPPER + "find", "%an%");
		// Lowercased so the check does not depend on the case the database uses for column labels.
		assertEquals("[{id=2, name=banana}]", rows.toString().toLowerCase());
	}

	@Test
	public void servicesRunByNameTypeAndMethod() {
		// Three lookups of the same greeter: by key with an argument array, by class with varargs,
		// and by key plus class and exact parameter types.
		assertEquals("hello a", service.executeService("demo.greeter", "hello", new Object[] { "a" }));
		assertEquals("hello b", service.executeService(Greeter.class, "hello", "b"));
		assertEquals("hello c", service.executeService("demo.greeter", Greeter.class, "hello", new Class<?>[] { String.class }, "c"));
		try {
			// Greeter has no hello that takes no arguments, so the lookup by class is expected to
			// throw IllegalArgumentException.
			service.executeService(Greeter.class, "hello");
			fail("method taking no argument found");
		} catch (IllegalArgumentException expected) {
		}
	}
}
