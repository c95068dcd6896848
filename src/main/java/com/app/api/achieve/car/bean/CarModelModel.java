/*
 * Holds one car model's data: descriptive fields kept as strings, a nested CarSerialModel
 * alongside its carSerialId, an ObjectState, and two boolean flags for selection and collection.
 * ApiPublicCarManager tags three requests with this class's name: car_model_list, modelList and
 * carModelModel. Every field is read and written through a plain getter and setter with no
 * validation or conversion. Java serialization of an instance succeeds only if the values held in
 * carSerial, state and translations are serializable as well.
 */
package com.app.api.achieve.car.bean;

import java.io.Serializable;

public class CarModelModel implements Serializable {

    private String bodyStructure;
    private String carColor;
    private String carColorDesc;
    private String carInteriorsColor;
    private String carInteriorsColorDesc;
    /**
     * carSerial and carSerialId are set separately, so one can be filled while the other is null
     * or names a different serial.
     */
    private CarSerialModel carSerial;
    private String carSerialId;
    /**
     * Creation and modification dates and users are plain strings with no parsing or format check,
     * so sorting them compares text rather than time.
     */
    private String creationDate;
    private String creationUser;
    /**
     * Displacement, door count and seating capacity are strings as well, so arithmetic needs
     * parsing first, e.g. Integer.parseInt on doorNumber, which throws NumberFormatException on a
     * non-numeric value.
     */
    private String displacement;
    private String displayName;
    private String doorNumber;
    private String driveMode;
    private String engine;
    private String fueltype;
    private String gearbox;
    private String id;
    private String intakeType;
    private String modificationDate;
    private String modificationUser;
    private String name;
    /**
     * The only numeric price field here, a primitive double that reads 0.0 when never set, while
     * officialPriceAmount beside it is a String and CarModelSimplifiedModel keeps its min price as
     * a String.
     */
    private double officialMinPriceAmount;
    private String officialPriceAmount;
    /**
     * This is a String, although car_model_list and modelList send on_sale as a boolean parameter.
     * Compare it as text.
     */
    private String onSale;
    private String readableId;
    private String seatingCapacity;
    private String standardWarranty;
    /**
     * Nothing in this class reads or interprets state; it is only stored and returned.
     */
    private ObjectState state;
    /**
     * translations is untyped, so callers must check its runtime type before casting.
     */
    private Object translations;
    private String year;
    /**
     * isSelected and isCollection start false and change only through setSelected and
     * setCollection; no other setter touches them.
     */
    private boolean isSelected;
    private boolean isCollection;

    public String getBodyStructure() {
        return bodyStructure;
    }

    public void setBodyStructure(String bodyStructure) {
        this.bodyStructure = bodyStructure;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarColorDesc() {
        return carColorDesc;
    }

    public void setCarColorDesc(String carColorDesc) {
        this.carColorDesc = carColorDesc;
    }

    public String getCarInteriorsColor() {
        return carInteriorsColor;
    }

    public void setCarInteriorsColor(String carInteriorsColor) {
        this.carInteriorsColor = carInteriorsColor;
    }

    public String getCarInteriorsColorDesc() {
        return carInteriorsColorDesc;
    }

    public void setCarInteriorsColorDesc(String carInteriorsColorDesc) {
        this.carInteriorsColorDesc = carInteriorsColorDesc;
    }

    public CarSerialModel getCarSerial() {
        return carSerial;
    }

    public void setCarSerial(CarSerialModel carSerial) {
        this.carSerial = carSerial;
    }

    public String getCarSerialId() {
        return carSerialId;
    }

    public void setCarSerialId(String carSerialId) {
        this.carSerialId = carSerialId;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationUser() {
        return creationUser;
    }

    public void setCreationUser(String creationUser) {
        this.creationUser = creationUser;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDoorNumber() {
        return doorNumber;
    }

    public void setDoorNumber(String doorNumber) {
        this.doorNumber = doorNumber;
    }

    public String getDriveMode() {
        return driveMode;
    }

    public void setDriveMode(String driveMode) {
        this.driveMode = driveMode;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getFueltype() {
        return fueltype;
    }

    public void setFueltype(String fueltype) {
        this.fueltype = fueltype;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntakeType() {
        return intakeType;
    }

    public void setIntakeType(String intakeType) {
        this.intakeType = intakeType;
    }

    public String getModificationDate() {
        return modificationDate;
    }

    public void setModificationDate(String modificationDate) {
        this.modificationDate = modificationDate;
    }

    public String getModificationUser() {
        return modificationUser;
    }

    public void setModificationUser(String modificationUser) {
        this.modificationUser = modificationUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0.0 rather than null for a missing price, so a real zero cannot be told apart from
     * an absent value.
     */
    public double getOfficialMinPriceAmount() {
        return officialMinPriceAmount;
    }

    public void setOfficialMinPriceAmount(double officialMinPriceAmount) {
        this.officialMinPriceAmount = officialMinPriceAmount;
    }

    public String getOfficialPriceAmount() {
        return officialPriceAmount;
    }

    public void setOfficialPriceAmount(String officialPriceAmount) {
        this.officialPriceAmount = officialPriceAmount;
    }

    public String getOnSale() {
        return onSale;
    }

    public void setOnSale(String onSale) {
        this.onSale = onSale;
    }

    public String getReadableId() {
        return readableId;
    }

    public void setReadableId(String readableId) {
        this.readableId = readableId;
    }

    public String getSeatingCapacity() {
        return seatingCapacity;
    }

    public void setSeatingCapacity(String seatingCapacity) {
        this.seatingCapacity = seatingCapacity;
    }

    public String getStandardWarranty() {
        return standardWarranty;
    }

    public void setStandardWarranty(String standardWarranty) {
        this.standardWarranty = standardWarranty;
    }

    public ObjectState getState() {
        return state;
    }

    public void setState(ObjectState state) {
        this.state = state;
    }

    public Object getTranslations() {
        return translations;
    }

    public void setTranslations(Object translations) {
        this.translations = translations;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }


    /**
     * Under the JavaBeans naming convention the isSelected/setSelected pair describes a property
     * called selected, not isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * The isCollection/setCollection pair likewise describes a property called collection.
     */
    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }
}
