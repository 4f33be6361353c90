package com.ibm.interfaces;

import com.jaldefen.pm.entity.ClientInfo;
import com.jaldefen.toolkit.common.BackendException;
import com.jaldefen.toolkit.rest.bean.RestResponse;
import com.jaldefen.toolkit.rest.filters.AutoFillParamsFilter;

import java.util.List;
import java.util.Map;

import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Groups of emails collected under an id and submitted together.
 */
@Path("email")
@Produces(MediaType.APPLICATION_JSON)
public interface IEmailServices {

	/**
	 * Adds an email to the group: to the end of it, or, with noGroup, in place of the one with the
	 * same recipients and template.
	 */
	@POST
	@Path("{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	public RestResponse<String> addEmail(@PathParam("id") String id, Map<String, String> keys,
			@QueryParam("additionalTemplateInfo") String additionalTemplateInfo, @QueryParam("from") String fromAddress,
			@QueryParam("to") List<String> toAddresses, @QueryParam("cc") List<String> toCCAddresses,
			@QueryParam("bcc") List<String> toCCNAddresses, @QueryParam("template") String emailTemplateName,
			@QueryParam("application") String application, @QueryParam("noGroup") @DefaultValue("false") boolean noGroup,
			@HeaderParam(AutoFillParamsFilter.TOKEN_HEADER) String token, @BeanParam ClientInfo clientInfo) throws BackendException;

	/**
	 * Removes the group.
	 */
	@DELETE
	@Path("{id}")
	public RestResponse<String> resetEmail(@PathParam("id") String id,
			@HeaderParam(AutoFillParamsFilter.TOKEN_HEADER) String token, @BeanParam ClientInfo clientInfo) throws BackendException;

	/**
	 * Submits every email of the group and removes it.
	 */
	@POST
	@Path("{id}/submit")
	public RestResponse<String> submitEmail(@PathParam("id") String id,
			@HeaderParam(AutoFillParamsFilter.TOKEN_HEADER) String token, @BeanParam ClientInfo clientInfo) throws BackendException;

	/**
	 * The number of emails in the group.
	 */
	@GET
	@Path("{id}/size")
	public RestResponse<Integer> size(@PathParam("id") String id,
			@HeaderParam(AutoFillParamsFilter.TOKEN_HEADER) String token, @BeanParam ClientInfo clientInfo) throws BackendException;
}
