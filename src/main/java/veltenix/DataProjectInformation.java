/*
 * Carries a project's name, location and date, and moves them to and from a properties store under
 * three fixed keys.
 */
package veltenix;

import veltenix.util.UtilProperties;

import java.util.Date;

public class DataProjectInformation {

	private String _projectName = null;
	private String _location = null;
	private Date _date;
	/**
	 * Defaults are placeholder texts and the moment of construction.
	 */
	public DataProjectInformation (){
		_location = "location";
		_date = new Date();
		_projectName = "project name";
	}
	public DataProjectInformation (String projectName, String location, Date date){
		_location = location;
		_date = date;
		_projectName = projectName;
	}
	public DataProjectInformation (DataProjectInformation input) {
		// The date is passed on by reference, so the copy and the input share one Date object.
		this(input.getProjectName(), input.getLocation(), input.getDate());
	}
	
	public String getLocation() {
		return _location;
	}
	public void setLocation(String location) {
		this._location = location;
	}
	public Date getDate() {
		return _date;
	}
	public void setDate(Date date) {
		this._date = date;
	}
	/**
	 * @return the projectName
	 */
	public String getProjectName() {
		return _projectName;
	}
	/**
	 * @param projectName the projectName to set
	 */
	public void setProjectName(String projectName) {
		this._projectName = projectName;
	}
	
	public static DataProjectInformation getFromProperties (UtilProperties properties){
		String name = properties.getProperty("projectInformationName");
		String location = properties.getProperty("projectInformationLocation");
		Date date;
		// If either the name or the location is missing, all stored values are ignored and a
		// default object with the current time is returned.
		if ((name == null) || (location == null)) {
			return new DataProjectInformation();
		} else {
			String dateString = properties.getProperty("projectInformationDate");
			// Parses the text written by setProperties, which stores the date with toGMTString.
			date = new Date(Date.parse(dateString));
			return new DataProjectInformation(name, location, date);
		}
	}
	
	public static UtilProperties setProperties (UtilProperties properties, DataProjectInformation projectInformation) {
		properties.setProperty("projectInformationName", projectInformation.getProjectName());
		properties.setProperty("projectInformationLocation", projectInformation.getLocation());
		properties.setProperty("projectInformationDate", projectInformation.getDate().toGMTString());
		return properties;
	}
}
