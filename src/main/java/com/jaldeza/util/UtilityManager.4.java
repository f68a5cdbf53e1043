package com.jaldeza.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import com.jaldeza.model.CapitalImpactModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UtilityManager{

	/**
	 * Builds a calendar-event intent from one CI entry: an agenda summary, labelled detail lines
	 * in sorted order, title, location and times. Never throws to the caller.
	 */
	public static void addToNativeCalendarCI(CapitalImpactModel.CIList list,Context context, String date)
	{
		String sAgenda = "";
		
		// 12-hour pattern with an AM/PM marker, formatted in the device's default zone; a UTC
		// start of 14:30 shows as "02:30:00 PM" on a device set to UTC.
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
    	
    	// Build the agenda text; the last parsed time is kept across entries
    	if(list.detailMapping.agenda!=null && list.detailMapping.agenda.AgendaListMapping!=null && list.detailMapping.agenda.AgendaListMapping.size()!=0 )
    	{
    		String time = null;
    		for(int i=0;i<list.detailMapping.agenda.AgendaListMapping.size();i++)
        	{
    			
        		// This tests the list size, not the index, so a single entry takes the else branch
        		// and each entry of a longer list takes this one.
        		if(list.detailMapping.agenda.AgendaListMapping.size()>1)
	    		{
        			String strAgendaLine = list.detailMapping.agenda.AgendaListMapping.get(i).agendaDetailMapping.title.title;
        			String startDateTime = list.detailMapping.agenda.AgendaListMapping.get(i).agendaDetailMapping.startDateTime.startDateTime;
        			// The 'Z' is a quoted literal, so no zone is read from the text; without the
        			// UTC setting the clock time would be taken as device-local and shifted.
        			SimpleDateFormat parserSDF=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        			parserSDF.setTimeZone(TimeZone.getTimeZone("UTC"));
        			try
        			{
        				time = timeFormat.format(parserSDF.parse(startDateTime));
        			}
        			catch(Exception e)
        			{
        				e.printStackTrace();
        			}
    	        	
    	        	// Lines after the first one are separated by a line break
    	        	if(time==null)
					{
						sAgenda = sAgenda != "" ? sAgenda + " \n " +strAgendaLine  :  strAgendaLine;
					}
    	        	else
					{
    	        		// An entry titled "Opening" that starts at 09:00 UTC adds "Opening at
    	        		// 09:00:00 AM" on a UTC device.
    	        		sAgenda = sAgenda != "" ? sAgenda + " \n " + strAgendaLine + " at "+time  :  strAgendaLine + " at "+time;
					}	
	    		}
        		else
        		{
        			// The only entry, so replacing sAgenda loses nothing.
        			sAgenda = list.detailMapping.agenda.AgendaListMapping.get(i).agendaDetailMapping.title.title;
        			String startDateTime = list.detailMapping.agenda.AgendaListMapping.get(i).agendaDetailMapping.startDateTime.startDateTime;
        			try
        			{
        				// A single entry parses its start through the Date(String) constructor
        				// rather than the UTC pattern; a failure leaves time null, so only the
        				// title is kept.
        				time = timeFormat.format(new Date(startDateTime));
        			}
        			catch(Exception e)
        			{
        				e.printStackTrace();
        			}
    	        	
    	        	if(time!=null)
					{
    	        		sAgenda = sAgenda + " at "+time ;
					}
        		}
        	
        	}
    	}
    	
    	// Any failure while building the intent is printed and swallowed, so no calendar screen
    	// opens and the caller is not told.
    	try
    	{
    		String description = "";
    		String title = "";
    		String address = "";
    		Date startDate = null;
    		Date endDate = null;
    		
    		// ACTION_EDIT with the event item type opens a calendar app's event editor prefilled
    		// from the extras; nothing is saved until the user confirms there.
    		Intent intent = new Intent(Intent.ACTION_EDIT);
    		intent.setType("vnd.android.cursor.item/event");
    		
    		// Sorted list of the fields to show
    		List<Object> viewModelArray = new CIUtilityManager().sortedCIEventsList(list.detailMapping);
    		
    		for(int i=0;i<viewModelArray.size();i++)
    		{
    			CapitalImpactModel.ViewModel viewModel = (CapitalImpactModel.ViewModel) viewModelArray.get(i);
    			// Rows are handled in the order of the sorted list, which sets the order of the
    			// description lines; keys not matched here are ignored.
    			if (viewModel.MMPKey.equalsIgnoreCase("Title")) 
    			{
    				// Trimming skips values that are only whitespace, so no empty "Title: " line
    				// is written.
    				if(list.detailMapping.title!=null && list.detailMapping.title.title!=null && !list.detailMapping.title.title.trim().equalsIgnoreCase(""))
    				{
    					description = description + "Title: "+ list.detailMapping.title.title;
    					title = list.detailMapping.title.title;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Address")) 
    			{
    				if(list.detailMapping.address!=null && list.detailMapping.address.address!=null && !list.detailMapping.address.address.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nAddress: "+ list.detailMapping.address.address : "Address: "+ list.detailMapping.address.address;
    					address = list.detailMapping.address.address;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Facility")) 
    			{
    				if(list.detailMapping.facility!=null && list.detailMapping.facility.facility !=null && !list.detailMapping.facility.facility.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nFacility: "+list.detailMapping.facility.facility : "Facility: "+list.detailMapping.facility.facility;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("DescriptionHTML")) 
    			{
    				if(list.detailMapping.descriptionHTML!=null && list.detailMapping.descriptionHTML.descriptionHTML !=null && !list.detailMapping.descriptionHTML.descriptionHTML.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nDescriptionHTML: "+list.detailMapping.descriptionHTML.descriptionHTML : "DescriptionHTML: "+list.detailMapping.descriptionHTML.descriptionHTML;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Room")) 
    			{
    				if(list.detailMapping.room!=null && list.detailMapping.room.room !=null && !list.detailMapping.room.room.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nRoom: "+list.detailMapping.room.room : "Room: "+list.detailMapping.room.room;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Phoneno")) 
    			{
    				if(list.detailMapping.phoneno!=null && list.detailMapping.phoneno.phoneno !=null && !list.detailMapping.phoneno.phoneno.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nPhone no: "+list.detailMapping.phoneno.phoneno : "Phone no: "+list.detailMapping.phoneno.phoneno;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Email")) 
    			{
    				if(list.detailMapping.email!=null && list.detailMapping.email.email !=null && !list.detailMapping.email.email.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nEmail: "+list.detailMapping.email.email : "Email: "+list.detailMapping.email.email;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Tag")) 
    			{
    				if(list.detailMapping.tag!=null && list.detailMapping.tag.tag !=null && !list.detailMapping.tag.tag.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nTag: "+list.detailMapping.tag.tag : "Tag: "+list.detailMapping.tag.tag;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Agenda")) 
    			{
    				description = !sAgenda.equalsIgnoreCase("") ?
    						!description.equalsIgnoreCase("") ? 
    								"Description: \n"+description+"\nAgenda:  \n "+sAgenda :
    									"Agenda:  \n "+sAgenda :
    										!description.equalsIgnoreCase("") ? "Description: \n"+description : "";
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("StartDateTime")) 
    			{
    				// Times reach the intent only through this key, so an event whose sorted list
    				// lacks StartDateTime gets no begin or end time.
    				if(list.detailMapping.startDateTime!=null && list.detailMapping.startDateTime.startDateTime !=null && !list.detailMapping.startDateTime.startDateTime.trim().equalsIgnoreCase(""))
    				{
    					SimpleDateFormat parserSDF=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    					parserSDF.setTimeZone(TimeZone.getTimeZone("UTC"));
    					try 
    					{
    						startDate = parserSDF.parse(list.detailMapping.startDateTime.startDateTime);
    					} 
    					catch (ParseException e) {
    						e.printStackTrace();
    					}
    					
    					if(list.detailMapping.endDateTime!=null && list.detailMapping.endDateTime.endDateTime !=null && !list.detailMapping.endDateTime.endDateTime.trim().equalsIgnoreCase(""))
    					{
    						try 
    						{
    							endDate = parserSDF.parse(list.detailMapping.endDateTime.endDateTime);
    							// endTime is set only when the end parses; it uses the same UTC
    							// parser as the start.
    							intent.putExtra("endTime",endDate.getTime());
    						} 
    						catch(Exception e)
    						{
    						    e.printStackTrace();
    						}
    					}
    					
    					try
    					{
    						// A start that failed to parse leaves startDate null; the exception is
    						// caught and beginTime is left out, so the calendar app picks its own
    						// start.
    						intent.putExtra("beginTime", startDate.getTime());
    				   	}
    					catch(Exception e)
    					{
    						e.printStackTrace();
    					}
    					
    				}
    				
    			}
    			
    		}
    		
    		if(!title.trim().equalsIgnoreCase(""))
    		intent.putExtra("title", title);
         	
    		if(!address.trim().equalsIgnoreCase(""))
    		intent.putExtra("eventLocation",list.detailMapping.address.address);
    		
    		// Four shapes: both parts present, agenda only, description only, or an empty string
    		// when neither exists.
    		intent.putExtra("description", !sAgenda.equalsIgnoreCase("") ?
					!description.equalsIgnoreCase("") ? 
							"Description: \n"+description+"\nAgenda:  \n "+sAgenda :
								"Agenda:  \n "+sAgenda :
									!description.equalsIgnoreCase("") ? "Description: \n"+description : "");
         	
         	
         	// Requests a reminder on the new event.
         	intent.putExtra("hasAlarm", 1);
         	
         	
         	// Throws ActivityNotFoundException when no installed app handles calendar events; it
         	// is caught below and the call just returns.
         	context.startActivity(intent);
	 		        	
    	}
    	catch(ActivityNotFoundException e)
    	{
    		e.printStackTrace();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
	        
	}
	
	/**
	 * Same calendar flow for a single agenda item; links in its HTML description become plain
	 * addresses, and no location or agenda extra is set.
	 */
	public static void addToNativeCalendarCIAgenda(CapitalImpactModel.CIAgendaList list,Context context,String date)
	{
    	try
    	{
    		String description = "";
    		String title = "";
    		Date startDate = null;
    		Date endDate = null;
    		
    		Intent intent = new Intent(Intent.ACTION_EDIT);
    		intent.setType("vnd.android.cursor.item/event");
    		
    		// Sorted list of the fields to show
    		List<Object> viewModelArray = new CIUtilityManager().sortedAgendaList(list.agendaDetailMapping);
    		
    		for(int i=0;i<viewModelArray.size();i++)
    		{
    			CapitalImpactModel.ViewModel viewModel = (CapitalImpactModel.ViewModel) viewModelArray.get(i);
    			if (viewModel.MMPKey.equalsIgnoreCase("Title")) 
    			{
    				if(list.agendaDetailMapping.title!=null && list.agendaDetailMapping.title.title!=null && !list.agendaDetailMapping.title.title.trim().equalsIgnoreCase(""))
    				{
    					description = description + "Title: "+ list.agendaDetailMapping.title.title;
    					title = list.agendaDetailMapping.title.title;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("DescriptionHTML")) 
    			{
    				if(list.agendaDetailMapping.descriptionHTML!=null && list.agendaDetailMapping.descriptionHTML.descriptionHTML !=null && !list.agendaDetailMapping.descriptionHTML.descriptionHTML.trim().equalsIgnoreCase(""))
    				{
    					String sSourceHtml = list.agendaDetailMapping.descriptionHTML.descriptionHTML;
    					
    					if(!description.equalsIgnoreCase(""))
    					{
    						// Replace links by their target addresses
    						if(sSourceHtml.contains("href"))
    						{
    			        		Document doc = Jsoup.parse(sSourceHtml);
    			                Elements elements = doc.select("a");

    			                for (Element element : elements) 
    			                {
    			                	// Each anchor is replaced by its href between spaces, and the
    			                	// link text is dropped: a link reading "here" to x becomes " x
    			                	// ".
    			                	element.after(" "+element.attr("href")+" ");
    			                    element.remove();


    			                }
    		        			// Without this Jsoup would add line breaks and indentation to the
    		        			// description text.
    		        			doc.outputSettings().prettyPrint(false);
    		        			// The result includes the html, head and body wrapper that
    		        			// Jsoup.parse adds around a fragment.
    		        			sSourceHtml = doc.toString();
    			        	}
    						description = description + "\nDescriptionHTML: "+sSourceHtml;
    					}
    					else
    					{
    						if(sSourceHtml.contains("href"))
    						{
    			        		Document doc = Jsoup.parse(sSourceHtml);
    			                Elements elements = doc.select("a");

    			                for (Element element : elements) 
    			                {
    			                	element.after(" "+element.attr("href")+" ");
    			                    element.remove();


    			                }
    		        			doc.outputSettings().prettyPrint(false);
    		        			sSourceHtml = doc.toString();
    			        	}
    						description = "DescriptionHTML: "+sSourceHtml;
    					}
    					
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Facility")) 
    			{
    				if(list.agendaDetailMapping.facility!=null && list.agendaDetailMapping.facility.facility !=null && !list.agendaDetailMapping.facility.facility.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nFacility: "+list.agendaDetailMapping.facility.facility : "Facility : "+list.agendaDetailMapping.facility.facility;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Presenter")) 
    			{
    				if(list.agendaDetailMapping.presenter!=null && list.agendaDetailMapping.presenter.presenter !=null && !list.agendaDetailMapping.presenter.presenter.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nPresenter: "+list.agendaDetailMapping.presenter.presenter : "Presenter: "+list.agendaDetailMapping.presenter.presenter;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Tag")) 
    			{
    				if(list.agendaDetailMapping.tag!=null && list.agendaDetailMapping.tag.tag !=null && !list.agendaDetailMapping.tag.tag.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nTag: "+list.agendaDetailMapping.tag.tag : "Tag: "+list.agendaDetailMapping.tag.tag;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Room")) 
    			{
    				if(list.agendaDetailMapping.room!=null && list.agendaDetailMapping.room.room !=null && !list.agendaDetailMapping.room.room.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nRoom: "+list.agendaDetailMapping.room.room : "Room: "+list.agendaDetailMapping.room.room;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Address")) 
    			{
    				if(list.agendaDetailMapping.address!=null && list.agendaDetailMapping.address.address!=null && !list.agendaDetailMapping.address.address.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nAddress: "+ list.agendaDetailMapping.address.address : "Address: "+ list.agendaDetailMapping.address.address;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Phoneno")) 
    			{
    				if(list.agendaDetailMapping.phoneno!=null && list.agendaDetailMapping.phoneno.phoneno !=null && !list.agendaDetailMapping.phoneno.phoneno.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nPhone no: "+list.agendaDetailMapping.phoneno.phoneno : "Phone no: "+list.agendaDetailMapping.phoneno.phoneno;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("Email")) 
    			{
    				if(list.agendaDetailMapping.email!=null && list.agendaDetailMapping.email.email !=null && !list.agendaDetailMapping.email.email.trim().equalsIgnoreCase(""))
    				{
    					description = !description.equalsIgnoreCase("") ?  description + "\nEmail: "+list.agendaDetailMapping.email.email : "Email: "+list.agendaDetailMapping.email.email;
    				}
    			}
    			else if (viewModel.MMPKey.equalsIgnoreCase("StartDateTime")) 
    			{
    				if(list.agendaDetailMapping.startDateTime!=null && list.agendaDetailMapping.startDateTime.startDateTime !=null && !list.agendaDetailMapping.startDateTime.startDateTime.trim().equalsIgnoreCase(""))
    				{
    					SimpleDateFormat parserSDF=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    					parserSDF.setTimeZone(TimeZone.getTimeZone("UTC"));
    					try 
    					{
    						startDate = parserSDF.parse(list.agendaDetailMapping.startDateTime.startDateTime);
    					} 
    					catch (ParseException e) {
    						e.printStackTrace();
    					}
    										
    					if(list.agendaDetailMapping.endDateTime!=null && list.agendaDetailMapping.endDateTime.endDateTime !=null && !list.agendaDetailMapping.endDateTime.endDateTime.trim().equalsIgnoreCase(""))
    					{
    						try 
    						{
    							endDate = parserSDF.parse(list.agendaDetailMapping.endDateTime.endDateTime);
    							intent.putExtra("endTime",endDate.getTime());
    						} 
    						catch(ParseException e)
    						{
    						    e.printStackTrace();
    						}
    					}
    					try
    					{
    						intent.putExtra("beginTime", startDate.getTime());
    					}
    					catch(Exception e)
    					{
    						e.printStackTrace();
    					}

    				}
    				
    			
    			}
    		}
    		
    		if(!title.trim().equalsIgnoreCase("")) 
    		intent.putExtra("title", title);
    		
    		// Unlike the CI variant, the description goes out unwrapped, with no "Description:"
    		// heading and no agenda block.
    		intent.putExtra("description", description);
         	
         	intent.putExtra("hasAlarm", 1);
         	
         	
         	context.startActivity(intent);
	 		        	
    	}
    	catch(ActivityNotFoundException e)
    	{
    		e.printStackTrace();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
	        
	}
	
	/**
	 * Formats a millisecond timestamp string with the pattern chosen by getTimeFormat.
	 */
	public static String convertTimestamp(String driverTimeStamp,
	        Context context) {

		SimpleDateFormat timeFormat = getTimeFormat(driverTimeStamp, context,
		"");

		// The text must be epoch milliseconds; a non-numeric value throws NumberFormatException to
		// the caller, since nothing here catches it.
		long timestamp = Long.parseLong(driverTimeStamp);
		Date calendar = new Date(timestamp);
		calendar.toGMTString();

		return timeFormat.format(calendar);

	}
}
