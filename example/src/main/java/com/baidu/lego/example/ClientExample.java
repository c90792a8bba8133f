/*
 * Runs one pass through the facade. It uploads a template with one STRING spec field and an html
 * render containing {{url}} and {{title}} placeholders. The template id that comes back feeds both
 * getTemplate and the MakeMaterialData. The first material's mid then keys the link lookup and the
 * raw-material lookup, so each step depends on the one before it.
 */
package com.baidu.lego.example;

import com.baidu.lego.client.facade.impl.LegoAPIFacadeImpl;
import com.baidu.lego.client.interfaces.dto.FileData;
import com.baidu.lego.client.interfaces.dto.LegoFileResponse;
import com.baidu.lego.client.interfaces.dto.LegoMaterialResponse;
import com.baidu.lego.client.interfaces.dto.MakeMaterialData;
import com.baidu.lego.client.interfaces.dto.RenderInfo;
import com.baidu.lego.client.interfaces.dto.SpecData;
import com.baidu.lego.stub.InMemoryLegoAPI;
import com.google.gson.Gson;

/**
 * Wires the client facade to a Lego server (here the in-memory stand-in), uploads a template,
 * makes a material of it and prints what comes back.
 */
public class ClientExample {

	public static void main(String[] args) {
		LegoAPIFacadeImpl facade = new LegoAPIFacadeImpl();
		// Every later facade call goes through this API object, so it must be set before the first
		// upload.
		facade.setLegoAPI(new InMemoryLegoAPI());
		// The same app id is passed to the upload, template, make and link calls; getRawMaterial
		// takes only the material id.
		Long appId = 1L;

		FileData file = new FileData();
		file.setTemplateName("banner");
		file.setTags(new String[] { "image" });
		SpecData.MaterialUserPref title = new SpecData.MaterialUserPref();
		title.setName("title");
		title.setDisplayName("Title");
		title.setDatatype(SpecData.DataType.STRING);
		file.setSpec(new SpecData.MaterialUserPref[] { title });
		RenderInfo html = new RenderInfo();
		html.setType("html");
		html.setCode("<a href=\"{{url}}\">{{title}}</a>");
		file.setRenders(new RenderInfo[] { html });
		LegoFileResponse uploaded = facade.uploadFile(appId, file);
		System.out.println("uploaded template " + uploaded.getTemplateId());
		System.out.println(facade.getTemplate(appId, uploaded.getTemplateId()));

		MakeMaterialData data = new MakeMaterialData();
		data.setTemplateId(uploaded.getTemplateId());
		// The JSON keys title and url match the placeholder names in the html render above.
		data.setContent("{\"title\":\"Lego\",\"url\":\"http://example.com/lego\"}");
		// Requests the rendered content together with the material, which the print below shows.
		data.setIfNeedContent(true);
		LegoMaterialResponse made = facade.makeMaterial(appId, data);
		// Only the first returned material is read; its mid keys the two lookups that follow.
		Long mid = made.getMaterials()[0].getMid();
		System.out.println("material " + mid + ": " + made.getMaterials()[0].getContent());
		// Gson turns the LinkInfo array into JSON text for printing.
		System.out.println("links: " + new Gson().toJson(facade.getLinksByMaterialId(appId, mid).getLinks()));
		System.out.println("raw material: " + facade.getRawMaterial(mid).getResult());
	}
}
