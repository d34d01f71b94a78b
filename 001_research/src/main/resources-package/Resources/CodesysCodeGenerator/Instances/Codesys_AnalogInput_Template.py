# AnalogInput objects of the CODESYS instances file.
from CodesysInstances import InstancesTemplate

class AnalogInput_Template(InstancesTemplate):
    pass
